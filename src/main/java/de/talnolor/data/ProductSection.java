package de.talnolor.data;

public class ProductSection {
}
