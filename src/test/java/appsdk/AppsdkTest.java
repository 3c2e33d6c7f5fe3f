/*
 * Tests the appsdk calls against a device process run from stubs/Device.java. connect starts that
 * process once per class and, before each test, retries initCtrlSocket every 100 ms, up to 300
 * times (about 30 s), until it stops returning a negative value. close drops the control socket
 * after each test, and stop destroys the process.
 */
package appsdk;

import static appsdk.Appsdk.*;
import static org.junit.Assert.*;

import org.junit.*;

public class AppsdkTest {
	static Process device;

	@Before
	public void connect() throws Exception {
		if (device == null) device = new ProcessBuilder("java", "stubs/Device.java").inheritIO().start();
		for (int i = 0; i < 300 && initCtrlSocket("127.0.0.1") < 0; i++) Thread.sleep(100);
	}

	@After
	public void close() {
		closeCtrlSocket();
	}

	@AfterClass
	public static void stop() {
		device.destroy();
	}

	@Test
	public void commandsSendTheirArgumentsAndAnswersComeBack() {
		assertEquals(23, cBindDevice("did-1", 1000));
		assertEquals("cBindDevice did-1 1000", new String(readCtrlMsg()));
		cSetVideoColor(-50, 60, 70, 1000);
		assertEquals("cSetVideoColor -50 60 70 1000", new String(readCtrlMsg()));
		// Expects the bytes to be sent as lowercase hex and true as 1.
		upgradeData(new byte[] {1, (byte) 0xff}, true);
		assertEquals("upgradeData 01ff 1", new String(readCtrlMsg()));
	}

	@Test
	public void heartBeatCarriesTheIdAndNothingIsSentAfterClose() {
		setID(7);
		assertEquals(7, getID());
		startHeartBeat();
		assertEquals("heartBeat 7", new String(readCtrlMsg()));
		closeCtrlSocket();
		// Once the socket is closed, commands are expected to return -1 and reads to return null.
		assertEquals(-1, cReboot(1000));
		assertNull(readCtrlMsg());
		assertEquals(-1, initCtrlSocket("localhost"));
	}

	@Test
	public void streamClientReadsTheHandShakeThenTheEnd() {
		setID(3);
		long clientfd = initStreamClient();
		sendHandShake(clientfd, "did-1");
		assertEquals(0, getEndflag(clientfd));
		// Expects one frame per handshake word, then null with the end flag set.
		for (String word : new String[] {"sendHandShake", "did-1", "3"})
			assertEquals(word, new String(readClientFrame(clientfd)));
		assertNull(readClientFrame(clientfd));
		assertEquals(1, getEndflag(clientfd));
		closeStreamClient(clientfd);
	}
}
