import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScrollBar {

    private boolean draggingThumb;

    public int x;
    public int width;
    public int height = 0;
    private int dw = 0;
    public Image image = null;
    private int dx = 0;
    private int dy = 0;
    private int pressOffset;

    public ScrollBar(Image image, int w, int h) {
        this.width = w;
        this.height = h;
        this.image = image;
        // The image's full size is the content size. The content offset dw scrolls it vertically
        // within height.
        this.dy = image.getHeight();
        this.dx = image.getWidth();
    }

    public final void paint(Graphics g, int x, int y) {
        g.setClip(x, y, this.width, this.height);
        g.drawImage(this.image, x + (this.width - this.dx) / 2, y - this.dw, 0);
        drawScrollbar(g, x, y);
        this.x = x;
    }

    private void drawScrollbar(Graphics g, int x, int y) {
        // No bar is drawn when the whole content fits in the view.
        if (this.dy <= this.height) {
            return;
        }
        int topImgWidth = GameController.images[80].getWidth();
        int thumbImgWidth = GameController.images[81].getWidth();
        int barHeight = this.height - 10;
        // The thumb is proportional to the visible fraction and is kept at least 25 pixels so it
        // stays grabbable.
        int thumbHeight = ((barHeight - 2) * this.height) / this.dy;
        if (thumbHeight < 25) {
            thumbHeight = 25;
        }
        int xPos = this.width - topImgWidth;
        int zOffset = 0;
        int thumbXOffset = (topImgWidth - thumbImgWidth) / 2;
        int thumbTop = 5 + ((barHeight - thumbHeight) * this.dw) / (this.dy - barHeight - 10);
        // The thumb is trimmed so it does not run past the lower end of the track.
        if (thumbTop + thumbHeight > barHeight + 5) {
            thumbHeight = barHeight - thumbTop;
        }
        int xPos2 = xPos + x;
        int yOffset = 0 + y;
        int xPos3 = xPos + thumbXOffset + x;
        int yOffset2 = thumbTop + y;
        BorderDrawer.drawVerticalStrip(g, xPos2, yOffset, barHeight + 10, 80);
        BorderDrawer.drawVerticalStrip(g, xPos3, yOffset2, thumbHeight + zOffset, 81);
    }

    /**
     * Keeps the offset within 0..dy-height. When the content fits, the offset is always 0.
     */
    private void clampOffset() {
        if (this.dy > this.height) {
            if (this.dw < 0) {
                this.dw = 0;
            }
            if (this.dw > this.dy - this.height) {
                this.dw = this.dy - this.height;
                return;
            }
            return;
        }
        this.dw = 0;
    }

    public final void handleKey(int key) {
        switch (key) {
            case 1:
                int oldOffset = this.dw;
                this.dw = oldOffset - 10;
                clampOffset();
                Display2.refreshDisplay();
                GameCanvas.needsRedraw = true;
                return;
            case 2:
                int oldOffset2 = this.dw;
                this.dw = oldOffset2 + 10;
                clampOffset();
                Display2.refreshDisplay();
                GameCanvas.needsRedraw = true;
                return;
            default:
                return;
        }
    }

    public final void onPress() {
        this.pressOffset = this.dw;
        int topImgWidth = GameController.images[80].getWidth();
        int xPos = (this.x + this.width) - topImgWidth;
        // A press close to the bar, when one is drawn, starts dragging the thumb
        this.draggingThumb = this.dy > this.height && GameController.instance.pointerX >= xPos - 20 && GameController.instance.pointerX <= xPos + 20;
    }

    public final void onDrag(int lx) {
        // Dragging the content follows the pointer, except near the anchor and within 20 pixels of
        // the right view edge.
        if (!GameController.instance.isNearAnchor() && GameController.instance.pointerX < GameCanvas.screenWidth - 20) {
            int oldOffset = this.dw;
            this.dw = oldOffset - lx;
            clampOffset();
            Display2.refreshDisplay();
        }
        if (this.draggingThumb) {
            int viewH = this.height;
            int thumbH = (viewH * viewH) / this.dy;
            if (thumbH < 25) {
                thumbH = 25;
            }
            int dragOffset = GameController.instance.pointerY - GameController.instance.anchorY;
            // Converts thumb travel into content offset. For example, with view 100, content 400
            // and thumb 25, a 15-pixel drag moves 15*300/75 = 60 pixels.
            this.dw = this.pressOffset + ((dragOffset * (this.dy - viewH)) / (viewH - thumbH));
            clampOffset();
            Display2.refreshDisplay();
        }
    }
}
