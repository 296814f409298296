/*
 * Decodes an 84-bit field into a string. The string holds the part appended by appendGtin, a
 * weight tagged with valueAi, and an optional date tagged with dateAi in year, month, day order.
 */
package unnamed;

public final class ExpirationDateDecoder extends WeightDecoderBase {
    public final String dateAi;
    public final String valueAi;
    public ExpirationDateDecoder(final BitVector b, final String valueAi, final String dateAi) {
        super(b);
        this.dateAi = dateAi;
        this.valueAi = valueAi;
    }
    @Override
    public final String parseInformation() throws DecodeException {
        // Any other length is rejected before any bits are read.
        if (((BitVector)super.bits).size != 84) {
            throw DecodeException.getInstance();
        }
        final StringBuilder sb = new StringBuilder();
        this.appendGtin(8, sb);
        this.appendWeight(sb, 48, 20);
        // The 16 bits from offset 68 pack the date as (year*12 + month-1)*32 + day. For example,
        // 5000 gives day 8, months total 156, month 1 and year 13, appended as 130108.
        final int readBits = MultipartBuilder.readBits(68, 16, (BitVector)((MultipartBuilder)super.decoder).body);
        // 38400 marks an absent date
        if (readBits != 38400) {
            sb.append('(');
            sb.append(this.dateAi);
            sb.append(')');
            final int day = readBits % 32;
            final int monthsTotal = readBits / 32;
            final int month = monthsTotal % 12 + 1;
            final int year = monthsTotal / 12;
            // Each part gets a leading zero when it is below 10.
            if (year / 10 == 0) {
                sb.append('0');
            }
            sb.append(year);
            if (month / 10 == 0) {
                sb.append('0');
            }
            sb.append(month);
            if (day / 10 == 0) {
                sb.append('0');
            }
            sb.append(day);
            return sb.toString();
        }
        return sb.toString();
    }
    @Override
    public final int checkWeight(final int n) {
        // checkWeight keeps the low five decimal digits; for example, 312345 gives 12345.
        return n % 100000;
    }
    @Override
    public final void addWeightCode(final int n, final StringBuilder sb) {
        // The digits above the low five go inside the parentheses after valueAi, so 312345 appends
        // "(" + valueAi + "3)".
        sb.append('(');
        sb.append(this.valueAi);
        sb.append(n / 100000);
        sb.append(')');
    }
}
