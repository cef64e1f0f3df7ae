/*
 * Holds two mutable ints that callers read and replace through plain getters and setters, with no
 * validation or equality.
 */
package com.elravex.PXLBeamOnBoard.Camera;

public class IntPair {
    private int first;
    private int second;

    public IntPair(int i, int j){
        first = i;
        second = j;
    }

    public int getSecond(){
        return  second;
    }

    public int getFirst(){
        return first;
    }

    public void setSecond(int j){
        second = j;
    }

    public void setFirst(int i){
        first = i;
    }
}
