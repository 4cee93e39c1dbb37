package unnamed;

/**
 * A frame drawable and its thumbnail.
 */
public class FrameItem {
    public int frameRes;
    public int thumbRes;

    public FrameItem(int frameRes, int thumbRes) {
        this.frameRes = frameRes;
        this.thumbRes = thumbRes;
    }

    public int getFrameRes() {
        return frameRes;
    }

    public int getThumbRes() {
        return thumbRes;
    }
}
