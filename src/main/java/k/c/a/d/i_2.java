package k.c.a.d;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

import j.w.t;

import k.c.b.b.e.a.io2;
import k.c.b.b.e.a.yh;

/**
 * Passes ad metadata from the adapter's ad view on to its listener.
 */
public final class i_2 extends k.c.b.b.a.d0.a {
    public final AbstractAdViewAdapter a;

    public i_2(AbstractAdViewAdapter adapter) {
        super();
        this.a = adapter;
    }

    @Override // k.c.b.b.a.d0.a
    public final void s() {
        // Does nothing unless both the ad view and the listener are present.
        if (AbstractAdViewAdapter.zzb(this.a) != null && AbstractAdViewAdapter.zza(this.a) != null) {
            io2 delegate = AbstractAdViewAdapter.zzb(this.a).a;
            if (delegate == null) {
                throw null;
            }
            Bundle bundle;
            // Falls back to an empty bundle when the metadata cannot be read
            read: {
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    if (delegate.e != null) {
                        bundle = delegate.e.I();
                        break read;
                    }
                } catch (RemoteException e) {
                    t.Y1("#007 Could not call remote method.", e);
                }
                bundle = new Bundle();
            }
            // The listener must be a yh; any other type fails this cast.
            yh listener = (yh) AbstractAdViewAdapter.zza(this.a);
            if (listener == null) {
                throw null;
            }
            t.g("#008 Must be called on the main UI thread.");
            t.W1("Adapter called onAdMetadataChanged.");
            // A RemoteException while forwarding is logged and swallowed, so s() never throws for
            // it.
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                listener.a.K(bundle);
            } catch (RemoteException e) {
                t.Y1("#007 Could not call remote method.", e);
            }
        }
    }
}
