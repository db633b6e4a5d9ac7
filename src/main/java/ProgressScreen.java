/*
 * Loading screen. onLoad loads images 59 and 77 and starts run on a new thread, which loads the
 * game's images one by one, increments progress after each step and then enters GameScene. paint
 * draws image 59 beside a bar cut from image 77, and the bar's filled part grows with progress.
 * onUnload drops both images.
 */
import javax.microedition.lcdui.Graphics;

public final class ProgressScreen extends GameState implements Runnable {
    public static int screenId = -2;
    /**
     * run ends with progress at 61: it starts at 1, adds 3 single steps, 56 loads in the loop and
     * one step after it.
     */
    private int stepCount = 61;
    private int progress = 0;
    /**
     * A permutation of 0..27, so the loop loads each picture offset and each overlay offset
     * exactly once, in this order.
     */
    private static final int[] stepOrder = {0, 12, 15, 20, 17, 24, 27, 23, 26, 8, 18, 16, 25, 21, 22, 14, 11, 19, 1, 3, 9, 7, 13, 5, 10, 2, 6, 4};

    @Override
    public final void init() {
        screenId = Display2.currentState;
        fullScreen = true;
    }

    @Override
    public final void run() {
        System.gc();
        GameCanvas.pause(20L);
        this.progress = 1;
        GameController.loadImage(GameScene.IMAGE_BACKGROUND);
        this.progress++;
        GameController.loadImage(GameScene.IMAGE_CORNER);
        this.progress++;
        GameScene.instance.view = new MenuScreen();
        this.progress++;
        for (int i = 0; i < 28; i++) {
            int offset = stepOrder[i];
            GameController.loadImage(GameScene.IMAGE_PICTURE + offset);
            this.progress++;
            GameCanvas.pause(3L);
            GameController.loadImage(GameScene.IMAGE_OVERLAY + offset);
            this.progress++;
            GameCanvas.pause(3L);
        }
        if (GameCanvas.hasSensorApi()) {
            GameScene.instance.accelerometer = new Accelerometer();
        }
        this.progress++;
        GameCanvas.pause(1L);
        GameCanvas.pause(20L);
        GameScene.enter();
    }

    public static void enter() {
        Display2.showScreen(screenId);
    }

    @Override
    public final void onLoad() {
        this.progress = 0;
        GameController.loadImage(59);
        GameController.loadImage(77);
        // The loading work runs on the new thread, which writes progress while paint reads it.
        new Thread(this).start();
    }

    @Override
    public final void onUnload() {
        GameController.images[59] = null;
        GameController.images[77] = null;
        System.gc();
    }

    @Override
    public final void paint(Graphics g) {
        drawBackground(g);
        int logoW = GameController.images[59].getWidth();
        int logoH = GameController.images[59].getHeight();
        int barW = GameController.images[77].getWidth() / 2;
        // The bar and image 59 share one row and are centred together, with a gap of half the
        // image's width between them. With width 240, logoW 100 and barW 20, totalW is 70, so the
        // bar sits at 35 and the image at 105, leaving 35 pixels on either side.
        int availW = (this.width - logoW) - barW;
        int margin = logoW / 2;
        int totalW = availW - margin;
        g.drawImage(GameController.images[59], (totalW / 2) + barW + margin, (this.height - logoH) / 2, 0);
        drawProgressBar(g);
    }

    private void drawProgressBar(Graphics g) {
        int barW = GameController.images[77].getWidth() / 2;
        int barH = GameController.images[77].getHeight();
        int logoW = GameController.images[59].getWidth();
        int marginLeft = logoW / 2;
        int availW = (this.width - logoW) - barW;
        int totalW = availW - marginLeft;
        int barLeft = totalW / 2;
        int barTop = (this.height - barH) / 2;
        // The bar image holds the empty half on the left and the filled half on the right
        g.setClip(barLeft, barTop, barW, barH);
        g.drawImage(GameController.images[77], barLeft, barTop, 0);
        // The filled half grows downward through the clip height and reaches barH when progress is
        // 60.
        int filledW = (barH * this.progress) / (this.stepCount - 1);
        g.setClip(barLeft, barTop, barW, filledW);
        g.drawImage(GameController.images[77], barLeft - barW, barTop, 0);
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
