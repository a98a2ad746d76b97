package de.talnolor.data;

public class ProductAttribute {

}
