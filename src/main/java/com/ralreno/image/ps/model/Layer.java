/*
 * Abstract base with a protected constructor, so only subclasses instantiate it.
 */
package com.ralreno.image.ps.model;

public abstract class Layer {
    protected Layer() {
    }
}
