/*
 * Finite-field arithmetic over power-of-two sizes, plus shared instances for several sizes. The
 * constructor fills exp and log tables by repeated doubling, reduced with the primitive value.
 * multiply, inverse and monomial then look values up in these tables instead of computing
 * products.
 */
package unnamed;

public final class GaloisField {
   public static final GaloisField GF4096;
   public static final GaloisField GF1024;
   public static final GaloisField GF64;
   public static final GaloisField GF16;
   public static final GaloisField GF256Basic;
   public static final GaloisField GF256Alt;
   public static final GaloisField GF256Default;
   public static final GaloisField GF64Default;
   public final int[] expTable;
   public final int[] logTable;
   public final GaloisPoly zeroPoly;
   public final GaloisPoly onePoly;
   public final int primitive;
   public final int size;
   public final int generatorBase;

   public GaloisField(int primitive, int size, int generatorBase) {
      this.primitive = primitive;
      this.size = size;
      this.generatorBase = generatorBase;
      this.expTable = new int[size];
      this.logTable = new int[size];
      int value = 1;

      // Doubling past size XORs in the primitive value and masks the result; for GF16 (19) this
      // gives 1, 2, 4, 8, then 16 ^ 19 = 3, then 6, 12, 11.
      for(int power = 0; power < size; ++power) {
         this.expTable[power] = value;
         value <<= 1;
         if (value >= size) {
            value = (value ^ primitive) & size - 1;
         }
      }

      // No power maps to 0, so logTable[0] stays 0; this is why the methods below check for zero
      // first.
      for(int power = 0; power < size - 1; ++power) {
         this.logTable[this.expTable[power]] = power;
      }

      this.zeroPoly = new GaloisPoly(this, new int[]{0});
      this.onePoly = new GaloisPoly(this, new int[]{1});
   }

   public final GaloisPoly monomial(int degree, int coefficient) {
      if (degree < 0) {
         ErrorHandler.fail();
         return null;
      } else if (coefficient == 0) {
         return this.zeroPoly;
      } else {
         // The coefficient sits at index 0 followed by degree zeros; e.g. degree 2 gives {c, 0,
         // 0}.
         int[] coefficients = new int[degree + 1];
         coefficients[0] = coefficient;
         return new GaloisPoly(this, coefficients);
      }
   }

   public final int inverse(int value) {
      if (value == 0) {
         throw new ArithmeticException();
      } else {
         int log = this.logTable[value];
         // Uses exp[size - 1 - log]; in GF16, log 3 is 4, which gives exp[11].
         return this.expTable[this.size - log - 1];
      }
   }

   public final int multiply(int left, int right) {
      if (left != 0 && right != 0) {
         int[] logTable = this.logTable;
         // Logs add modulo size - 1; in GF16, 8 × 3 is exp[(3 + 4) % 15] = exp[7] = 11.
         return this.expTable[(logTable[left] + logTable[right]) % (this.size - 1)];
      } else {
         return 0;
      }
   }

   @Override
   public final String toString() {
      return "GF(0x" + Integer.toHexString(this.primitive) + ',' + this.size + ')';
   }

   static {
      GF4096 = new GaloisField(4201, 4096, 1);
      GF1024 = new GaloisField(1033, 1024, 1);
      GF64 = new GaloisField(67, 64, 1);
      GF16 = new GaloisField(19, 16, 1);
      GF256Basic = new GaloisField(285, 256, 0);
      GF256Alt = new GaloisField(301, 256, 1);
      // These two names refer to existing instances instead of building new tables.
      GF256Default = GF256Alt;
      GF64Default = GF64;
   }
}
