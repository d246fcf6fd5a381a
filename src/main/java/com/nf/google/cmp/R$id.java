/*
 * Empty holder class with no fields, so it supplies no identifiers.
 */
package com.nf.google.cmp;

public final class R$id {
}
