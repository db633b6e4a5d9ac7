/*
 * Vertical scroll view over a single image. paint clips to width by height, draws the image
 * shifted up by offset and, when the image is taller than the view, adds a track and thumb built
 * with BorderDrawer. Key codes 1 and 2 step the offset by 10, while pointer presses and drags
 * either pan the content or move the thumb, and every change goes through clampOffset. paint
 * stores the screen x that onPress later uses for hit testing, so a press before the first paint
 * tests against x 0.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScrollBar {

    private boolean draggingThumb;

    public int x;
    public int width;
    public int height = 0;
    private int offset = 0;
    public Image image = null;
    private int contentWidth = 0;
    private int contentHeight = 0;
    private int pressOffset;

    public ScrollBar(Image image, int w, int h) {
        this.width = w;
        this.height = h;
        this.image = image;
        // The image's full size is the content size. The content offset scrolls it vertically
        // within height.
        this.contentHeight = image.getHeight();
        this.contentWidth = image.getWidth();
    }

    public final void paint(Graphics g, int x, int y) {
        g.setClip(x, y, this.width, this.height);
        g.drawImage(this.image, x + (this.width - this.contentWidth) / 2, y - this.offset, 0);
        drawScrollbar(g, x, y);
        this.x = x;
    }

    private void drawScrollbar(Graphics g, int x, int y) {
        if (this.contentHeight <= this.height) {
            return;
        }
        int topImgWidth = GameController.images[80].getWidth();
        int thumbImgWidth = GameController.images[81].getWidth();
        int barHeight = this.height - 10;
        // With height 100 and contentHeight 300, barHeight is 90 and the thumb is 88*100/300 = 29.
        // The divisor is 300-90-10 = 200, which equals the largest offset, so at offset 200
        // thumbTop is 66 and the thumb ends at 95, the bottom end of the bar.
        int thumbHeight = ((barHeight - 2) * this.height) / this.contentHeight;
        if (thumbHeight < 25) {
            thumbHeight = 25;
        }
        int xPos = this.width - topImgWidth;
        int thumbXOffset = (topImgWidth - thumbImgWidth) / 2;
        int thumbTop = 5 + ((barHeight - thumbHeight) * this.offset) / (this.contentHeight - barHeight - 10);
        if (thumbTop + thumbHeight > barHeight + 5) {
            thumbHeight = barHeight - thumbTop;
        }
        BorderDrawer.drawVerticalStrip(g, xPos + x, y, barHeight + 10, 80);
        BorderDrawer.drawVerticalStrip(g, xPos + thumbXOffset + x, thumbTop + y, thumbHeight, 81);
    }

    /**
     * Keeps the offset within 0..contentHeight-height. When the content fits, the offset is
     * always 0.
     */
    private void clampOffset() {
        if (this.contentHeight > this.height) {
            if (this.offset < 0) {
                this.offset = 0;
            }
            if (this.offset > this.contentHeight - this.height) {
                this.offset = this.contentHeight - this.height;
                return;
            }
            return;
        }
        this.offset = 0;
    }

    public final void handleKey(int key) {
        switch (key) {
            case 1:
                this.offset -= 10;
                clampOffset();
                Display2.refreshDisplay();
                GameCanvas.needsRedraw = true;
                return;
            case 2:
                this.offset += 10;
                clampOffset();
                Display2.refreshDisplay();
                GameCanvas.needsRedraw = true;
                return;
            default:
                return;
        }
    }

    public final void onPress() {
        this.pressOffset = this.offset;
        int topImgWidth = GameController.images[80].getWidth();
        int xPos = (this.x + this.width) - topImgWidth;
        // A press close to the bar, when one is drawn, starts dragging the thumb
        this.draggingThumb = this.contentHeight > this.height && GameController.instance.pointerX >= xPos - 20 && GameController.instance.pointerX <= xPos + 20;
    }

    public final void onDrag(int deltaY) {
        // Panning moves the content with the finger, so dragging down lowers the offset. It is
        // skipped near the anchor and in the 20-pixel strip at the screen's right edge.
        if (!GameController.instance.isNearAnchor() && GameController.instance.pointerX < GameCanvas.screenWidth - 20) {
            this.offset -= deltaY;
            clampOffset();
            Display2.refreshDisplay();
        }
        // Thumb dragging runs second and sets the offset absolutely from pressOffset, so it
        // replaces any pan made above. With height 100 and contentHeight 300, thumbH is 33, and a
        // 10-pixel drag adds 10*200/67 = 29.
        if (this.draggingThumb) {
            int thumbH = (this.height * this.height) / this.contentHeight;
            if (thumbH < 25) {
                thumbH = 25;
            }
            int dragOffset = GameController.instance.pointerY - GameController.instance.anchorY;
            this.offset = this.pressOffset + ((dragOffset * (this.contentHeight - this.height)) / (this.height - thumbH));
            clampOffset();
            Display2.refreshDisplay();
        }
    }
}
