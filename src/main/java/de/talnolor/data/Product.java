package de.talnolor.data;

public class Product {
}
