package decoder;

/**
 * A codeword with its start and end position, bucket, value and row number.
 */
public final class Codeword {

    public final int startX;
    public final int endX;
    public final int bucket;
    public final int value;
    /**
     * -1 means no row assigned; isValidRowNumber always rejects it.
     */
    public int rowNumber = -1;

    public Codeword(int startX, int endX, int bucket, int value) {
        this.startX = startX;
        this.endX = endX;
        this.bucket = bucket;
        this.value = value;
    }

    public int getBucket() {
        return bucket;
    }

    public int getEndX() {
        return endX;
    }

    public int getRowNumber() {
        return rowNumber;
    }

    public int getStartX() {
        return startX;
    }

    public int getValue() {
        return value;
    }

    public int getWidth() {
        return endX - startX;
    }

    public boolean hasValidRowNumber() {
        return isValidRowNumber(rowNumber);
    }

    public boolean isValidRowNumber(int rowNumber) {
        // The bucket must equal (row mod 3) * 3, cycling 0, 3, 6, e.g. row 7 requires bucket 3.
        return rowNumber != -1 && bucket == (rowNumber % 3) * 3;
    }

    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }

    /**
     * Derives the row number from the value and bucket of a row indicator codeword.
     */
    public void setRowNumberAsRowIndicatorColumn() {
        // e.g. value 35 with bucket 6 gives 1 * 3 + 2 = 5, whose bucket check (5 mod 3) * 3 = 6
        // holds.
        rowNumber = (value / 30) * 3 + bucket / 3;
    }

    @Override
    public String toString() {
        return rowNumber + "|" + value;
    }

}
