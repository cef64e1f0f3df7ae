/*
 * Holds two mutable ints that callers read and replace through plain getters and setters, with no
 * validation or equality.
 */
package com.elravex.PXLBeamOnBoard.Camera;

public class IntPair {
    private int first;
    private int second;

    public IntPair(int first, int second){
        this.first = first;
        this.second = second;
    }

    public int getSecond(){
        return  second;
    }

    public int getFirst(){
        return first;
    }

    public void setSecond(int second){
        this.second = second;
    }

    public void setFirst(int first){
        this.first = first;
    }
}
