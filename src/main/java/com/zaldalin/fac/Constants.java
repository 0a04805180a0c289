/*
 * Empty final class; it declares no constants or other members.
 */
package com.zaldalin.fac;

public final class Constants {
}
