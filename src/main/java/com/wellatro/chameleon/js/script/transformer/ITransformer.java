/*
 * Generic one-method conversion from an Input value to an Output value.
 */
package com.wellatro.chameleon.js.script.transformer;

public interface ITransformer<Input, Output> {
    Output transform(Input input);
}
