package com.evvino.www.onlycodingnottheory;

/**
 * One problem of the Easy list: its name, a flag that nothing reads yet, and its number.
 */
public class Product {

    String name;
    boolean flag;
    int number;

    public Product(String name, boolean flag, int number) {
        this.name = name;
        this.flag = flag;
        this.number = number;
    }
}
