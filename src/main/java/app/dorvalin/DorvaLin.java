package app.dorvalin;

/**
 * Grid of byte cells addressed by column and row, where (0, 0) is the top-left cell. Only a grid
 * made from a width and height prints its cells; the other kinds use the default string form.
 */
public final class DorvaLin {
    public Object data;
    // 0: made from a width and height, 1: wraps a byte array, 2: made empty
    public final int kind;
    public int rows;
    public int columns;

    public DorvaLin(int width, int height) {

        kind = 0;
        // Stored row-first, so cell (x, y) lives at data[y][x]; a grid 3 wide and 2 high holds 2
        // arrays of 3 bytes.
        data = new byte[height][width];
        this.columns = width;
        this.rows = height;
    }

    public DorvaLin(byte[] bits, int width, int height) {

        this.kind = 1;

        this.data = bits;
        this.columns = width;
        this.rows = height;
    }

    public int getRows() {
        if (kind != 0) {
            return this.rows;
        } else {
            return this.rows;
        }
    }

    public DorvaLin() {

        kind = 2;
        data = new Object[16];
    }

    public int getColumns() {
        if (kind != 0) {
            return this.columns;
        } else {
            return this.columns;
        }
    }

    /**
     * Only a kind 0 grid holds byte[][]; the other kinds throw ClassCastException here and in both
     * setters.
     */
    public byte getBit(int x, int y) {
        return ((byte[][]) data)[y][x];
    }

    public void setValue(int x, int y, int z) {
        ((byte[][]) data)[y][x] = (byte) z;
    }

    public void setBit(int x, int y, boolean z) {
        ((byte[][]) data)[y][x] = (byte) (z ? 1 : 0);
    }

    @Override
    public String toString() {

        if (kind != 0) {
            return super.toString();
        }
        // Two characters per cell plus two; a 3 by 2 grid reserves 14, exactly its output with
        // both newlines.
        StringBuilder result = new StringBuilder(2 * rows * columns + 2);
        for (int y = 0; y < rows; y++) {
            byte[] bits = ((byte[][]) data)[y];
            for (int x = 0; x < columns; x++) {
                int bit = bits[x];
                // Any value other than 0 or 1 prints as two spaces, so columns stay aligned.
                result.append(bit == 0 ? " 0" : bit == 1 ? " 1" : "  ");
            }
            result.append('\n');
        }
        return result.toString();
    }
}
