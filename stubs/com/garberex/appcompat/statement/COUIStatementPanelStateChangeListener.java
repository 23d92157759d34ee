// Stand-in for the COUI UI kit's COUIStatementPanelStateChangeListener (no registry serves the kit):
// told of the statement panel's layout status; each status has an entered (previous status) and a
// configuration callback.
package com.garberex.appcompat.statement;

import android.content.res.Configuration;

public interface COUIStatementPanelStateChangeListener {

    enum PanelStatusTypeEnum { NORMAL, SPLIT_SCREEN, TINY, SMALL_LAND, MINI }

    /** Width and height bounds, in dp, of the tiny and split-screen statuses. */
    final class a {
        private static final a TINY_WIDTH = new a(240);
        private static final a SPLIT_HEIGHT = new a(450);

        public final int value;

        private a(int value) {
            this.value = value;
        }

        public static a a() {
            return TINY_WIDTH;
        }

        public static a b() {
            return SPLIT_HEIGHT;
        }

        public int getValue() {
            return value;
        }
    }

    void a(Configuration config);

    void b(Configuration config);

    void c(Configuration config);

    void d(Configuration config);

    void f(Configuration config);

    void e(Configuration config, PanelStatusTypeEnum previous);

    void g(Configuration config, PanelStatusTypeEnum previous);

    void h(Configuration config, PanelStatusTypeEnum previous);

    void i(Configuration config, PanelStatusTypeEnum previous);

    void j(Configuration config, PanelStatusTypeEnum previous);
}
