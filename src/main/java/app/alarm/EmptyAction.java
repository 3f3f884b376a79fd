package app.alarm;

import m.q.c.i_2;

// No-op callback.
public final class EmptyAction extends i_2 implements m.q.b.a<m.l_2> {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final EmptyAction instance = new EmptyAction();

    public EmptyAction() {
        super(0);
    }

    @Override
    public m.l_2 invoke() {
        return m.l_2.a;
    }
}
