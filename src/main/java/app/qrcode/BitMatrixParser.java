/*
 * Rebuilds a scanned module grid into a grid of region interiors and reads bits from it. The grid
 * constructor needs an even row count from 8 to 144 and an even column count, and the size must
 * equal one entry of cf.c_2.h. It then fills bitMatrix with the copied interiors and readMatrix
 * with a grid of the same size. readModule passes each position it reads to readMatrix and returns
 * bitMatrix's value there, and readByte joins eight reads into one value.
 */
package app.qrcode;

import java.util.ArrayList;

import se.e_2;

public final class BitMatrixParser {
   /**
    * readModule casts this and readMatrix to ye.b_2, so it works only when both hold that type, as
    * after the grid constructor.
    */
   public Object bitMatrix;
   public final Object readMatrix;
   public Object version;

   public BitMatrixParser(Object bitMatrix, Object readMatrix, Object version) {
      this.bitMatrix = bitMatrix;
      this.readMatrix = readMatrix;
      this.version = version;
   }

   public BitMatrixParser(ye.b_2 bitMatrix) throws e_2 {
      int numRows = bitMatrix.b;
      if (numRows >= 8 && numRows <= 144) {
         int oddRows = numRows & 1;
         if (oddRows == 0) {
            int numColumns = bitMatrix.a;
            cf.c_2[] versions = cf.c_2.h;
            if (oddRows != 0 || (numColumns & 1) != 0) {
               throw e_2.a();
            }
            for (cf.c_2 candidate : cf.c_2.h) {
               int symbolRows = candidate.b;
               if (symbolRows == numRows) {
                  int symbolColumns = candidate.c;
                  if (symbolColumns == numColumns) {
                     this.version = candidate;
                     if (bitMatrix.b != symbolRows) {
                        throw new IllegalArgumentException("Dimension of bitMatrix must match the version size");
                     }
                     int regionRows = candidate.d;
                     int regionColumns = candidate.e;
                     int regionsDown = symbolRows / regionRows;
                     int regionsAcross = symbolColumns / regionColumns;
                     ye.b_2 mapped = new ye.b_2(regionsAcross * regionColumns, regionsDown * regionRows);
                     // Copies the inside of every data region, skipping the one-module border around each.
                     for (int regionRow = 0; regionRow < regionsDown; regionRow++) {
                        // For a candidate 32 columns wide with regions 14 wide, regionsAcross is 2
                        // and the new grid is 28 wide; region 1 reads scan columns 17 to 30 into
                        // columns 14 to 27.
                        int rowOffset = regionRow * regionRows;
                        for (int regionColumn = 0; regionColumn < regionsAcross; regionColumn++) {
                           int columnOffset = regionColumn * regionColumns;
                           for (int i = 0; i < regionRows; i++) {
                              int readRow = (regionRows + 2) * regionRow + 1 + i;
                              int writeRow = rowOffset + i;
                              for (int j = 0; j < regionColumns; j++) {
                                 if (bitMatrix.b((regionColumns + 2) * regionColumn + 1 + j, readRow)) {
                                    mapped.h(columnOffset + j, writeRow);
                                 }
                              }
                           }
                        }
                     }
                     this.bitMatrix = mapped;
                     this.readMatrix = new ye.b_2(mapped.a, mapped.b);
                     return;
                  }
               }
            }
            throw e_2.a();
         }
      }
      // Any size check that fails, or a size no candidate matches, ends in the same exception from
      // e_2.a().
      throw e_2.a();
   }

   public BitMatrixParser() {
      this.bitMatrix = uf.b_2.j;
      this.readMatrix = new ArrayList();
   }

   /**
    * Needs at least three elements; only the first three are kept, in order.
    */
   public BitMatrixParser(pf.c_2[] parts) {
      this.bitMatrix = parts[0];
      this.readMatrix = parts[1];
      this.version = parts[2];
   }

   /**
    * For example, with 10 rows, row -1 becomes 9 and the column moves by 4 - (14 & 7) = -2, which
    * may then trigger the column wrap.
    */
   public final boolean readModule(int row, int column, int numRows, int numColumns) {
      // Positions outside the symbol wrap around to the opposite edge.
      if (row < 0) {
         row += numRows;
         column += 4 - (numRows + 4 & 7);
      }

      if (column < 0) {
         column += numColumns;
         row += 4 - (numColumns + 4 & 7);
      }

      ((ye.b_2) this.readMatrix).h(column, row);
      return ((ye.b_2) this.bitMatrix).b(column, row);
   }

   /**
    * Reads two modules from row - 2, three from row - 1 and three from row, ending at (row,
    * column). The first read becomes the top bit, so only the last module set gives 1 and only the
    * first gives 128.
    */
   public final int readByte(int row, int column, int numRows, int numColumns) {
      int currentByte = this.readModule(row - 2, column - 2, numRows, numColumns) ? 1 : 0;
      currentByte <<= 1;
      if (this.readModule(row - 2, column - 1, numRows, numColumns)) {
         currentByte |= 1;
      }
      currentByte <<= 1;
      if (this.readModule(row - 1, column - 2, numRows, numColumns)) {
         currentByte |= 1;
      }
      currentByte <<= 1;
      if (this.readModule(row - 1, column - 1, numRows, numColumns)) {
         currentByte |= 1;
      }
      currentByte <<= 1;
      if (this.readModule(row - 1, column, numRows, numColumns)) {
         currentByte |= 1;
      }
      currentByte <<= 1;
      if (this.readModule(row, column - 2, numRows, numColumns)) {
         currentByte |= 1;
      }
      currentByte <<= 1;
      if (this.readModule(row, column - 1, numRows, numColumns)) {
         currentByte |= 1;
      }
      currentByte <<= 1;
      if (this.readModule(row, column, numRows, numColumns)) {
         currentByte |= 1;
      }
      return currentByte;
   }
}
