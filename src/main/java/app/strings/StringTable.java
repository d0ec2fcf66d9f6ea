package app.strings;

public class StringTable {
    // Character pool: each entry is a block of up to 8192 characters.
    public static final String[] charBlocks = {
"",
};

    // Start offsets: each string's start is stored as two chars (low half, high half),
    // 4096 offsets per block.
    public static final String[] offsetBlocks = {
"",
};

    // Rebuilds the string with the given index. Its length is the distance to the next
    // string's start offset; each position maps through indexBlocks to a char in charBlocks.
    public static String loadString(int index) {
        int blockA = index / 4096;
        int offsetA = index % 4096;
        int next = index + 1;
        int blockB = next / 4096;
        int offsetB = next % 4096;

        String[] offsets = offsetBlocks;
        String blockStringA = offsets[blockA];
        String blockStringB = offsets[blockB];
        int pos = offsetA * 2;
        int low = blockStringA.charAt(pos) & 0xffff;
        int start = (blockStringA.charAt(pos + 1) & 0xffff) << 16 | low;
        int pos2 = offsetB * 2;
        char endLow = blockStringB.charAt(pos2);
        int count = (blockStringB.charAt(pos2 + 1) << 16 | endLow) - start;

        char[] chars = new char[count];
        for (int k = 0; k < count; k++) {
            int pos3 = start + k;
            int idxBlock = pos3 / 8192;
            int idxOffset = pos3 % 8192;
            int packed = indexBlocks[idxBlock].charAt(idxOffset) & 0xffff;
            int charBlock = packed / 8192;
            int charOffset = packed % 8192;
            chars[k] = charBlocks[charBlock].charAt(charOffset);
        }
        return new String(chars);
    }
}
