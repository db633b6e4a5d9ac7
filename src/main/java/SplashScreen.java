/*
 * Splash state. onLoad starts run on a new thread, which makes sure the image array exists, loads
 * the splash image and the menu images, waits 1.5 seconds and enters MenuScene before dropping
 * both splash images. paint centres image 83 in landscape when it is wider than 3 pixels, and
 * otherwise image 82.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends GameState implements Runnable {
    public static int screenId = -2;

    @Override
    public final void init() {
        screenId = Display2.currentState;
    }

    @Override
    public final void run() {
        if (GameController.images == null) {
            GameController.images = new Image[GameController.imagePaths.length];
        }
        // Landscape screens use the wide splash image when it is available
        if (GameCanvas.screenWidth > GameCanvas.screenHeight) {
            GameController.loadImage(83);
            // If the wide image is missing or is 3 pixels wide or less, image 82 is loaded
            // instead.
            if (GameController.images[83] == null || GameController.images[83].getWidth() <= 3) {
                GameController.loadImage(82);
            }
        } else {
            GameController.loadImage(82);
        }
        GameController.loadImage(MenuScene.IMAGE_MENU_BUTTON);
        GameController.loadImage(MenuScene.IMAGE_MENU_BUTTON + 1);
        GameController.loadImage(MenuScene.IMAGE_MENU_BUTTON + 2);
        GameController.loadImage(MenuScene.IMAGE_BUTTON_SYSTEM);
        GameController.loadImage(MenuScene.IMAGE_TITLE);
        GameCanvas.pause(1500L);
        MenuScene.enter();
        // The splash images are dropped only after MenuScene.enter returns.
        GameController.images[82] = null;
        GameController.images[83] = null;
        System.gc();
    }

    @Override
    public final void onLoad() {
        new Thread(this).start();
    }

    @Override
    public final void paint(Graphics g) {
        drawBackground(g);
        // paint can run before run has created the array.
        if (GameController.images == null) {
            return;
        }
        Image splashImage = GameController.images[82];
        if (this.width > this.height) {
            if (GameController.images[83] == null) {
                GameController.loadImage(83);
                if (GameController.images[83] != null && GameController.images[83].getWidth() > 3) {
                    splashImage = GameController.images[83];
                }
            } else if (GameController.images[83].getWidth() > 3) {
                splashImage = GameController.images[83];
            }
        } else if (GameController.images[82] == null) {
            GameController.loadImage(82);
        }
        if (splashImage == null) {
            return;
        }
        int sw = splashImage.getWidth();
        int sh = splashImage.getHeight();
        g.drawImage(splashImage, (this.width - sw) / 2, (this.height - sh) / 2, 0);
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
