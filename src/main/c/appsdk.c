/* The native side of appsdk.Appsdk. */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <arpa/inet.h>

#define F(t, n, ...) JNIEXPORT t JNICALL Java_appsdk_Appsdk_##n(JNIEnv *e, jclass c, ##__VA_ARGS__)
/* Builds a command line in l, n bytes long. */
#define L(s) char l[1 << 16]; int n = sprintf(l, s)
#define I(v) n += sprintf(l + n, " %lld", (long long) v)
#define S(s) if (n + (*e)->GetStringUTFLength(e, s) > sizeof l - 256) return -1; \
	l[n++] = ' '; (*e)->GetStringUTFRegion(e, s, 0, (*e)->GetStringLength(e, s), l + n); n += strlen(l + n)

static int id, ctrl = -1;
static char ip[64];

static jlong put(int fd, char *l, int n) {
	l[n++] = '\n';
	return send(fd, l, n, MSG_NOSIGNAL);
}

static int dial(int port) {
	struct sockaddr_in a = {.sin_family = AF_INET, .sin_port = htons(port)};
	int fd = socket(AF_INET, SOCK_STREAM, 0);
	if (inet_pton(AF_INET, ip, &a.sin_addr) == 1 && !connect(fd, (struct sockaddr *) &a, sizeof a)) return fd;
	close(fd);
	return -1;
}

static jbyteArray frame(JNIEnv *e, int fd) {
	uint32_t k;
	if (recv(fd, &k, 4, MSG_WAITALL) != 4) return 0;
	k = ntohl(k);
	jbyteArray a = (*e)->NewByteArray(e, k);
	jbyte *b = (*e)->GetByteArrayElements(e, a, 0);
	ssize_t r = recv(fd, b, k, MSG_WAITALL);
	(*e)->ReleaseByteArrayElements(e, a, b, 0);
	return r == k ? a : 0;
}

static void *beat(void *fd) {
	char l[32];
	while (put((long) fd, l, sprintf(l, "heartBeat %d", id)) > 0) sleep(5);
	close((long) fd);
	return 0;
}

F(void, _1init) {}
F(void, setID, jint i) { id = i; }
F(jint, getID) { return id; }

F(jlong, initCtrlSocket, jstring serverIP) {
	jsize k = (*e)->GetStringLength(e, serverIP);
	(*e)->GetStringUTFRegion(e, serverIP, 0, k < 16 ? k : 16, ip);
	return ctrl = dial(6666);
}

F(void, closeCtrlSocket) {
	shutdown(ctrl, SHUT_RDWR);
	close(ctrl);
	ctrl = -1;
}

F(jbyteArray, readCtrlMsg) { return frame(e, ctrl); }

F(void, startHeartBeat) {
	pthread_t t;
	pthread_create(&t, 0, beat, (void *) (long) dup(ctrl));
	pthread_detach(t);
}

F(jlong, upgradeData, jbyteArray firmware, jboolean done) {
	jsize k = (*e)->GetArrayLength(e, firmware);
	jbyte *b = (*e)->GetByteArrayElements(e, firmware, 0);
	char *l = malloc(2 * k + 32);
	int n = sprintf(l, "upgradeData ");
	for (jsize i = 0; i < k; i++) n += sprintf(l + n, "%02x", (unsigned char) b[i]);
	(*e)->ReleaseByteArrayElements(e, firmware, b, JNI_ABORT);
	I(done);
	jlong r = put(ctrl, l, n);
	free(l);
	return r;
}

F(jlong, initStreamClient) { return dial(6667); }
F(jlong, sendHandShake, jlong clientfd, jstring did) { L("sendHandShake"); S(did); I(id); return put(clientfd, l, n); }
F(jbyteArray, readClientFrame, jlong clientfd) { return frame(e, clientfd); }
F(jlong, getEndflag, jlong clientfd) { char b; return !recv(clientfd, &b, 1, MSG_PEEK | MSG_DONTWAIT); }
F(void, closeStreamClient, jlong clientfd) { close(clientfd); }

#include "commands.c"
