package k.c.a.d;

import com.google.ads.mediation.AbstractAdViewAdapter;

/**
 * Keeps a reference to its adapter and adds no methods.
 */
public final class h_2 implements k.c.b.b.a.d0.b {
    public final AbstractAdViewAdapter a;

    public h_2(AbstractAdViewAdapter adapter) {
        this.a = adapter;
    }
}
