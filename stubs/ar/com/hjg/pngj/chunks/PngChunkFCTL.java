// Stand-in for the APNG frame-control chunk of APNG-patched PNGJ (ar.com.hjg.pngj.chunks.PngChunkFCTL), beside the served
// pngj 2.1.0: reads and writes the fcTL fields.
package ar.com.hjg.pngj.chunks;

import ar.com.hjg.pngj.ImageInfo;
import ar.com.hjg.pngj.PngHelperInternal;

public class PngChunkFCTL extends PngChunkMultiple {
    public static final String ID = "fcTL";
    private int seqNum;
    private int width;
    private int height;
    private int xOff;
    private int yOff;
    private int delayNum;
    private int delayDen;
    private byte disposeOp;
    private byte blendOp;

    public PngChunkFCTL(ImageInfo info) {
        super(ID, info);
    }

    @Override
    public ChunkOrderingConstraint getOrderingConstraint() {
        return ChunkOrderingConstraint.NONE;
    }

    @Override
    public ChunkRaw createRawChunk() {
        ChunkRaw c = createEmptyChunk(26, true);
        writeInt4(c.data, 0, seqNum);
        writeInt4(c.data, 4, width);
        writeInt4(c.data, 8, height);
        writeInt4(c.data, 12, xOff);
        writeInt4(c.data, 16, yOff);
        c.data[20] = (byte) (delayNum >> 8);
        c.data[21] = (byte) delayNum;
        c.data[22] = (byte) (delayDen >> 8);
        c.data[23] = (byte) delayDen;
        c.data[24] = disposeOp;
        c.data[25] = blendOp;
        return c;
    }

    private static void writeInt4(byte[] b, int off, int v) {
        b[off] = (byte) (v >> 24);
        b[off + 1] = (byte) (v >> 16);
        b[off + 2] = (byte) (v >> 8);
        b[off + 3] = (byte) v;
    }

    @Override
    public void parseFromRaw(ChunkRaw chunk) {
        seqNum = PngHelperInternal.readInt4fromBytes(chunk.data, 0);
        width = PngHelperInternal.readInt4fromBytes(chunk.data, 4);
        height = PngHelperInternal.readInt4fromBytes(chunk.data, 8);
        xOff = PngHelperInternal.readInt4fromBytes(chunk.data, 12);
        yOff = PngHelperInternal.readInt4fromBytes(chunk.data, 16);
        delayNum = PngHelperInternal.readInt2fromBytes(chunk.data, 20);
        delayDen = PngHelperInternal.readInt2fromBytes(chunk.data, 22);
        disposeOp = chunk.data[24];
        blendOp = chunk.data[25];
    }

    public int getSeqNum() {
        return seqNum;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getxOff() {
        return xOff;
    }

    public int getyOff() {
        return yOff;
    }

    public int getDelayNum() {
        return delayNum;
    }

    public int getDelayDen() {
        return delayDen;
    }

    public byte getDisposeOp() {
        return disposeOp;
    }

    public byte getBlendOp() {
        return blendOp;
    }
}
