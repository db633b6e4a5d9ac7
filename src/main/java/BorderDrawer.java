/*
 * Draws framed UI pieces by cutting one image from GameController.images into thirds and drawing
 * each piece through a clip rectangle, so only the wanted cell of the image shows.
 * drawVerticalStrip stacks a top cap, repeated body cells and a bottom cap. drawNinePatch does the
 * same on both axes, with four corners and four tiled edges. Both methods leave the Graphics clip
 * set to the last piece drawn, so a caller that needs a wider clip must reset it.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BorderDrawer {
    // Draws a vertical strip from an image split into top cap, tiled body and bottom cap
    public static void drawVerticalStrip(Graphics g, int x, int y, int height, int imageIndex) {
        Image borderImage = GameController.images[imageIndex];
        int imgWidth = borderImage.getWidth();
        int imgHeight = borderImage.getHeight();
        // Integer division gives each cap a third and the body takes the rest: a 31-pixel image
        // gives caps of 10 and a body of 11.
        int capHeight = imgHeight / 3;
        int bodyHeight = imgHeight - (capHeight * 2);
        g.setClip(x, y, imgWidth, capHeight);
        g.drawImage(borderImage, x, y, 0);
        g.setClip(x, (y + height) - capHeight, imgWidth, capHeight);
        // Placing the image's bottom at y+height puts its bottom third inside this clip.
        g.drawImage(borderImage, x, (y + height) - imgHeight, 0);
        int yOffset = 0;
        // Each body tile draws the image capHeight higher so that its middle third lands at bodyY.
        // With imgHeight 30 and height 45, tiles start at 10, 20 and 30. At 30, remaining is 25,
        // so yOffset becomes -5 and the clip shrinks to 5 rows, stopping where the bottom cap
        // starts at 35. Only the final tile is trimmed, because the next bodyY is then past the
        // loop bound.
        for (int bodyY = capHeight; bodyY < height - capHeight; bodyY += bodyHeight) {
            int remaining = (height - bodyHeight) - capHeight;
            if (bodyY > remaining) {
                yOffset = remaining - bodyY;
            }
            g.setClip(x, y + bodyY, imgWidth, bodyHeight + yOffset);
            g.drawImage(borderImage, x, (y + bodyY) - capHeight, 0);
        }
    }

    // Draws a box from a 3x3 split image: corners as is, edges tiled, optional fill colour (-1 for none)
    public static void drawNinePatch(Graphics g, int x, int y, int width, int height, int imageIndex, int fillColor) {
        Image borderImage = GameController.images[imageIndex];
        int imgWidth = borderImage.getWidth();
        int imgHeight = borderImage.getHeight();
        int cornerW = imgWidth / 3;
        int cornerH = imgHeight / 3;
        int centerW = imgWidth - (cornerW * 2);
        int centerH = imgHeight - (cornerH * 2);
        // The image's own centre cell is never drawn. The interior only gets a solid fill, and -1
        // skips it.
        if (fillColor != -1) {
            g.setColor(fillColor);
            g.setClip(x + cornerW, y + cornerH, (width - cornerW) - cornerW, (height - cornerH) - cornerH);
            g.fillRect(x + cornerW, y + cornerH, (width - cornerW) - cornerW, (height - cornerH) - cornerH);
        }
        g.setClip(x, y, cornerW, cornerH);
        g.drawImage(borderImage, x, y, 0);
        g.setClip((x + width) - cornerW, y, cornerW, cornerH);
        g.drawImage(borderImage, x + (width - imgWidth), y, 0);
        g.setClip(x, (y + height) - cornerH, cornerW, cornerH);
        g.drawImage(borderImage, x, y + (height - imgHeight), 0);
        g.setClip((x + width) - cornerW, (y + height) - cornerH, cornerW, cornerH);
        g.drawImage(borderImage, x + (width - imgWidth), y + (height - imgHeight), 0);
        int topOffset = 0;
        // The top and bottom middle cells are tiled the same way as in drawVerticalStrip, and the
        // last tile is trimmed by a negative offset so that it ends at the right corner.
        for (int topX = cornerW; topX < width - cornerW; topX += centerW) {
            int remaining = (width - centerW) - cornerW;
            if (topX > remaining) {
                topOffset = remaining - topX;
            }
            g.setClip(x + topX, y, centerW + topOffset, cornerH);
            g.drawImage(borderImage, (x + topX) - cornerW, y, 0);
        }
        int bottomOffset = 0;
        for (int bottomX = cornerW; bottomX < width - cornerW; bottomX += centerW) {
            int remaining = (width - centerW) - cornerW;
            if (bottomX > remaining) {
                bottomOffset = remaining - bottomX;
            }
            g.setClip(x + bottomX, (y + height) - cornerH, centerW + bottomOffset, cornerH);
            g.drawImage(borderImage, (x + bottomX) - cornerW, y + (height - imgHeight), 0);
        }
        int leftOffset = 0;
        for (int leftY = cornerH; leftY < height - cornerH; leftY += centerH) {
            int remaining = (height - centerH) - cornerH;
            if (leftY > remaining) {
                leftOffset = remaining - leftY;
            }
            g.setClip(x, y + leftY, cornerW, centerH + leftOffset);
            g.drawImage(borderImage, x, (y + leftY) - cornerH, 0);
        }
        int rightOffset = 0;
        for (int rightY = cornerH; rightY < height - cornerH; rightY += centerH) {
            int remaining = (height - centerH) - cornerH;
            if (rightY > remaining) {
                rightOffset = remaining - rightY;
            }
            g.setClip((x + width) - cornerW, y + rightY, cornerW, centerH + rightOffset);
            g.drawImage(borderImage, x + (width - imgWidth), (y + rightY) - cornerH, 0);
        }
    }
}
