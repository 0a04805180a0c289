/*
 * A package-private class with no fields or methods, holding no state.
 */
package com.zaldalin.fac.connect.rows;

class SpacerRow {
}
