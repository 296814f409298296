package unnamed;

import java.math.BigInteger;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public abstract class PowersOfTen {

   public static final BigInteger FIVE = BigInteger.valueOf(5);
   /**
    * 10^16 still fits in a long, whose maximum is about 9.22 * 10^18.
    */
   public static final BigInteger TEN_POW_16 = BigInteger.valueOf(10_000_000_000_000_000L);
   /**
    * 5^16.
    */
   public static final BigInteger FIVE_POW_16 = BigInteger.valueOf(152_587_890_625L);

   /**
    * Index n holds 10^n for n from 0 to 15.
    */
   public static final BigInteger[] POWERS_OF_TEN = {
         BigInteger.ONE,
         BigInteger.TEN,
         BigInteger.valueOf(100),
         BigInteger.valueOf(1000),
         BigInteger.valueOf(10000),
         BigInteger.valueOf(100000),
         BigInteger.valueOf(1000000),
         BigInteger.valueOf(10000000),
         BigInteger.valueOf(100000000),
         BigInteger.valueOf(1000000000),
         BigInteger.valueOf(10000000000L),
         BigInteger.valueOf(100000000000L),
         BigInteger.valueOf(1000000000000L),
         BigInteger.valueOf(10000000000000L),
         BigInteger.valueOf(100000000000000L),
         BigInteger.valueOf(1000000000000000L),
   };

   /**
    * Computes 10 ^ n.
    * 
    * @param fivePowTable a <code>NavigableMap</code> of already computed powers of ten, keyed by exponent. May be
    *       {@code null} if no table should be used.
    * @param n the exponent, must be greater than or equal to 0.
    * @return 10 ^ n.
    */
   public static BigInteger powerOfTen(NavigableMap<Integer, BigInteger> fivePowTable, int n) {
      // Small exponents come straight from the table; a negative n throws
      // ArrayIndexOutOfBoundsException.
      if (n < POWERS_OF_TEN.length) {
         return POWERS_OF_TEN[n];
      } else {
         if (fivePowTable != null) {
            // 10 ^ n = 10 ^ k * 10 ^ (n - k), with 10 ^ k taken from the table
            Map.Entry<Integer, BigInteger> fiveEntry = fivePowTable.floorEntry(n);
            int k = fiveEntry.getKey();
            if (k == n) {
               return fiveEntry.getValue();
            }

            BigInteger five_pow_nk = fiveEntry.getValue();
            BigInteger ten_pow_k = powerOfTen(fivePowTable, n - k);

            return five_pow_nk.multiply(ten_pow_k);
         }

         // 10^n = 5^n * 2^n, and the shift multiplies by 2^n.
         return FIVE.pow(n).shiftLeft(n);
      }
   }

   /**
    * Computes 10 ^ (n rounded down to a multiple of 16).
    * 
    * @param fivePowTable a {@code TreeMap} of already computed powers of ten, keyed by exponent. Missing intermediate
    *       results are added to it.
    * @param n the exponent, must be greater than or equal to 0.
    * @return 10 ^ (n rounded down to a multiple of 16).
    */
   public static BigInteger powerOfTenCached(TreeMap<Integer, BigInteger> fivePowTable, int n) {
      // round n down to a multiple of 16
      n &= ~15;

      // A cache from createCache always holds key 0, so floorEntry finds an entry.
      Map.Entry<Integer, BigInteger> fiveEntry = fivePowTable.floorEntry(n);
      int k = fiveEntry.getKey();
      BigInteger five_pow_nk = fiveEntry.getValue();

      if (k == n) {
         // cache entry for n already exists.
         return five_pow_nk;
      }

      int diff = n - k;

      // The remaining exponent is cached too, so later calls reuse it.
      BigInteger ten_pow_k = fivePowTable.get(diff);
      if (ten_pow_k == null) {
         ten_pow_k = powerOfTenCached(fivePowTable, diff);
         fivePowTable.put(diff, ten_pow_k);
      }

      return five_pow_nk.multiply(ten_pow_k);
   }

   public static TreeMap<Integer, BigInteger> createCache() {
      TreeMap<Integer, BigInteger> fivePowTable = new TreeMap<Integer, BigInteger>();

      fivePowTable.put(0, BigInteger.ONE);
      fivePowTable.put(16, TEN_POW_16);

      return fivePowTable;
   }

   public static void fillCache(TreeMap<Integer, BigInteger> fivePowTable, int from, int to) {
      // Ranges of 18 exponents or fewer add no entry.
      if ((to - from) <= 18) {
         return;
      }

      // Splits off the upper part, about half the span rounded up to a multiple of 16: from=0,
      // to=100 gives 131 >>> 5 = 4, times 16 = 64, so mid = 36.
      int mid = to - ((((to - from) + 31) >>> 5) << 4);

      // A span already cached skips the whole recursion below it.
      if (!fivePowTable.containsKey(to - mid)) {
         fillCache(fivePowTable, from, mid);
         fillCache(fivePowTable, mid, to);
         fivePowTable.put(to - mid, powerOfTenCached(fivePowTable, to - mid));
      }
   }

   /**
    * Returns the upper 64 bits of the unsigned 128-bit product of x and y.
    */
   public static long multiplyHigh(long x, long y) {
      // Splits each operand into unsigned 32-bit halves so every partial product fits in 64 bits.
      long x0 = x & 0xFFFFFFFFL;
      long x1 = x >>> 32;

      long y0 = y & 0xFFFFFFFFL;
      long y1 = y >>> 32;

      long p0 = x0 * y0;
      p0 >>>= 32;

      long p1 = x1 * y0;
      long p2 = x0 * y1;
      // Cannot overflow unsigned: (2^32-1)^2 plus two values below 2^32 is at most 2^64-1.
      p0 = p1 + p0 + (p2 & 0xFFFFFFFFL);
      p0 >>>= 32;

      long p3 = x1 * y1;
      return p3 + p0 + (p2 >>> 32);
   }

}
