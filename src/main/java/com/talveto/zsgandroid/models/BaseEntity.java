package com.talveto.zsgandroid.models;

/**
 * Base class of the server entities (Product extends it). It holds no fields, so it adds no keys
 * to the JSON of its subclasses.
 */
public class BaseEntity {
}
