// A stand-in for the device. Port 6666 answers each line with one frame (a 4-byte length, then the
// bytes) holding it; port 6667 answers the first line with one frame per word, then closes.
import java.io.*;
import java.net.*;

public class Device {
	public static void main(String[] args) throws IOException {
		ServerSocket stream = new ServerSocket(6667), control = new ServerSocket(6666);
		new Thread(() -> serve(control, false)).start();
		serve(stream, true);
	}

	static void serve(ServerSocket server, boolean stream) {
		while (true) {
			try (Socket client = server.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
				DataOutputStream out = new DataOutputStream(client.getOutputStream());
				for (String line; (line = in.readLine()) != null; ) {
					for (String part : line.split(stream ? " " : "\n")) {
						byte[] bytes = part.getBytes("UTF-8");
						out.writeInt(bytes.length);
						out.write(bytes);
					}
					if (stream) break;
				}
			} catch (IOException e) {
			}
		}
	}
}
