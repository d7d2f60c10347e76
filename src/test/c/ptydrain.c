/*
 * Preloaded into the test JVM. jSerialComm's closePort() flushes the line (tcflush) right after the
 * last write; on a socat pty that discards the bytes socat has not read yet, where a real line would
 * have sent them. This tcflush first leaves the pty the time to pass them on, then flushes.
 */
#include <sys/ioctl.h>
#include <termios.h>
#include <unistd.h>

int tcflush(int fd, int queue) {
	usleep(50000);
	return ioctl(fd, TCFLSH, queue);
}
