// Stand-in for the remote-config library's settings (shrunk name k_2) and their builder k_2.b.
package f.j.c.s;

public class k_2 {
    final long fetchTimeoutInSeconds, minimumFetchIntervalInSeconds;

    public static class b {
        long fetchTimeoutInSeconds = 60, minimumFetchIntervalInSeconds = f.j.c.s.p.k_2.j;
    }

    public k_2(b builder, Object unused) {
        fetchTimeoutInSeconds = builder.fetchTimeoutInSeconds;
        minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }
}
