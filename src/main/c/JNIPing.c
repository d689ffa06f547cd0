/*
 * JNIPing: the native side of com.renvizo.mbs.Discoverer.PingRunner (Linux).
 * doPing sends one ICMP echo request and waits for its reply. It uses an unprivileged ICMP datagram
 * socket where net.ipv4.ping_group_range admits the caller's group, else a raw socket (root or
 * CAP_NET_RAW). Every call has its own socket, so PingThreads may ping at the same time.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <netdb.h>
#include <netinet/in.h>
#include <netinet/ip.h>
#include <netinet/ip_icmp.h>
#include <poll.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>

/* Opens an ICMP socket; *raw tells whether replies come with their IP header. */
static int open_icmp(int *raw)
{
    int fd = socket(AF_INET, SOCK_DGRAM, IPPROTO_ICMP);
    *raw = 0;
    if (fd < 0) {
        fd = socket(AF_INET, SOCK_RAW, IPPROTO_ICMP);
        *raw = 1;
    }
    return fd;
}

static unsigned short checksum(const unsigned char *buf, int len)
{
    unsigned long sum = 0;
    int i;
    for (i = 0; i + 1 < len; i += 2)
        sum += (buf[i] << 8) | buf[i + 1];
    if (len & 1)
        sum += buf[len - 1] << 8;
    while (sum >> 16)
        sum = (sum & 0xffff) + (sum >> 16);
    return htons((unsigned short)~sum);
}

static long now_ms(void)
{
    struct timeval tv;
    gettimeofday(&tv, NULL);
    return tv.tv_sec * 1000L + tv.tv_usec / 1000;
}

/* True when an ICMP socket can be opened here. */
JNIEXPORT jboolean JNICALL Java_com_renvizo_mbs_Discoverer_PingRunner_pingInit(JNIEnv *env, jobject self)
{
    int raw, fd = open_icmp(&raw);
    if (fd < 0)
        return JNI_FALSE;
    close(fd);
    return JNI_TRUE;
}

/* Nothing is held between calls. */
JNIEXPORT void JNICALL Java_com_renvizo_mbs_Discoverer_PingRunner_pingClose(JNIEnv *env, jobject self)
{
}

/* Returns the sequence number of the echo reply from host, or -1 on error or timeout. */
JNIEXPORT jint JNICALL Java_com_renvizo_mbs_Discoverer_PingRunner_doPing(JNIEnv *env, jobject self,
                                                                     jstring jhost, jint seq, jint timeout)
{
    struct addrinfo hints, *ai = NULL;
    struct sockaddr_in to, from;
    socklen_t fromlen;
    unsigned char packet[64], reply[1500];
    struct icmphdr *icmp = (struct icmphdr *)packet;
    unsigned short id = (unsigned short)getpid();
    int fd, raw, n, found = -1;
    long deadline;
    const char *host;

    if (jhost == NULL)
        return -1;
    host = (*env)->GetStringUTFChars(env, jhost, NULL);
    if (host == NULL)
        return -1;
    memset(&hints, 0, sizeof(hints));
    hints.ai_family = AF_INET;
    n = getaddrinfo(host, NULL, &hints, &ai);
    (*env)->ReleaseStringUTFChars(env, jhost, host);
    if (n != 0 || ai == NULL)
        return -1;
    memcpy(&to, ai->ai_addr, sizeof(to));
    freeaddrinfo(ai);

    fd = open_icmp(&raw);
    if (fd < 0)
        return -1;

    memset(packet, 0, sizeof(packet));
    icmp->type = ICMP_ECHO;
    icmp->un.echo.id = htons(id);          /* a datagram socket puts its own id here */
    icmp->un.echo.sequence = htons((unsigned short)seq);
    memcpy(packet + sizeof(*icmp), "JNIPing", 7);
    icmp->checksum = checksum(packet, sizeof(packet));

    if (sendto(fd, packet, sizeof(packet), 0, (struct sockaddr *)&to, sizeof(to)) < 0) {
        close(fd);
        return -1;
    }

    deadline = now_ms() + (timeout > 0 ? timeout : 0);
    while (found < 0) {
        struct pollfd pfd;
        struct icmphdr *r;
        int off = 0;
        long left = deadline - now_ms();
        if (left <= 0)
            break;
        pfd.fd = fd;
        pfd.events = POLLIN;
        if (poll(&pfd, 1, (int)left) <= 0)
            break;
        fromlen = sizeof(from);
        n = recvfrom(fd, reply, sizeof(reply), 0, (struct sockaddr *)&from, &fromlen);
        if (n < 0)
            break;
        if (raw)
            off = ((struct iphdr *)reply)->ihl * 4;
        if (n < off + (int)sizeof(struct icmphdr) || from.sin_addr.s_addr != to.sin_addr.s_addr)
            continue;
        r = (struct icmphdr *)(reply + off);
        /* A raw socket also sees other processes' traffic, so its id must match too. */
        if (r->type != ICMP_ECHOREPLY || (raw && r->un.echo.id != htons(id))
            || ntohs(r->un.echo.sequence) != (unsigned short)seq)
            continue;
        found = ntohs(r->un.echo.sequence);
    }
    close(fd);
    return found;
}
