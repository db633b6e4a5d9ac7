/*
 * Full-screen state that prints an error message. showError stores the text and switches to the id
 * that init captured from Display2.currentState, so init must have run first.
 */
import javax.microedition.lcdui.Graphics;

public final class ErrorScreen extends GameState {
    public static String error;
    public static int screenId = -2;

    @Override
    public final void init() {
        screenId = Display2.currentState;
        fullScreen = true;
        error = null;
    }

    @Override
    public final void paint(Graphics g) {
        // A pending layout only requests another paint. The text is drawn on a paint where
        // needsPaint is set.
        if (this.needsLayout) {
            this.needsLayout = false;
            requestPaint();
        }
        if (this.needsPaint) {
            this.needsPaint = false;
            drawBackground(g);
            g.setColor(0xFFFFFF);
            g.drawString("Error: " + error, 1, 1, 0);
        }
    }

    public static void showError(String message) {
        error = message;
        Display2.showScreen(screenId);
    }

    @Override
    public final void onKeyPressed(int key) {
        switch (key) {
            // Key code 6 flags an exit request and returns to the menu.
            case 6:
                Display2.exitRequested = true;
                MenuScene.enter();
                return;
            default:
                return;
        }
    }

    @Override
    public final String toString() {
        return getClass().getName() + " (id = " + screenId + ")";
    }

    @Override
    public final int getId() {
        return screenId;
    }
}
