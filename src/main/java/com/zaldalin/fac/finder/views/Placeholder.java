/*
 * Empty package-private class with no fields or methods.
 */
package com.zaldalin.fac.finder.views;

class Placeholder {
}
