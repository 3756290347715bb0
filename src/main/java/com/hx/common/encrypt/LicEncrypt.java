/*
 * Turns a string into a 12-character code. pad lengthens short input. accumulate folds weighted
 * character values into twelve running sums. finish maps each sum to a digit or letter. The state
 * lives in instance fields, so licEncrypt builds a fresh instance for each call.
 */
package com.hx.common.encrypt;

/**
 * 授权码加密算法。<br>
 * 
 */
public class LicEncrypt {

    private String input;
    private Long[] sums = new Long[12];
    private String result;
    
    public static String licEncrypt(String str) {
        LicEncrypt le = new LicEncrypt();
        return le.encrypt(str);
    }
    
    private LicEncrypt(){
        for (int i = 0; i < sums.length; i++) {
            sums[i] = new Long(0);
        }
    }
    
    private String encrypt(String str){
        input = str;
        pad();
        accumulate();
        finish();
        return result;
    }
    
    private void pad(){
        // Input of 12 or more characters is left as is. Shorter input gets a fixed 12-character
        // suffix, so "abc" becomes 15 characters. A null input throws here.
        if(input.length()>=12) return;
        
        String zz = String.valueOf('Q');
        zz += String.valueOf('W');
        zz += String.valueOf('E');
        zz += String.valueOf('R');
        zz += String.valueOf('T');
        zz += String.valueOf('Y');
        zz += String.valueOf('U');
        zz += String.valueOf('I');
        zz += String.valueOf('O');
        zz += String.valueOf('P');
        zz += String.valueOf('A');
        zz += String.valueOf('S');
        
        input += zz;
    }
    
    private void accumulate(){
        int btSum = 0;
        int len = input.length();
        char bt;
        int index;
        for (int i = 0; i < len; i++) {
            bt = input.substring(i, i+1).charAt(0);
            btSum += bt;
        }
        
        for (int i = 1; i <= len; i++) {
            // Position i goes to sum i mod 12, with 0 mapped to 12, so positions 1, 13 and 25
            // share sums[0]. Each position adds its character code times i, plus the total of all
            // codes times the number of characters after it.
            index = i % 12;
            if( index==0 ) index = 12;
            
            bt = input.substring(i-1, i).charAt(0);
            sums[index-1] += bt*i + btSum*(len-i);
        }
    }
    
    private void finish(){
        String dds = "";
        long it;
        int intf;
        for (int i = 1; i <= sums.length; i++) {
            // Even slots add 2*i and odd slots add 3*i before the value is reduced mod 62.
            if(i % 2 == 0){
                sums[i-1] += i*2;
            }else{
                sums[i-1] += i*3;
            }
            
            it = sums[i-1];
            
            it %= 62;
            
            // For example, 5 becomes '5', 10 becomes 'A' and 36 becomes 'a'.
            if(it >= 0 && it <=9){
                intf = 48 + (int)it; //48('0')-57('9')
                dds += String.valueOf((char)intf); 
            }else if(it >= 10 && it <=35){
                intf = 55 + (int)it; //65('A')-90('Z')
                dds += String.valueOf((char)intf); 
            }else{
                intf = 61 + (int)it; //97('a')-122('z')
                dds += String.valueOf((char)intf);
            }
            
        }
        result = dds;
    }
    
}
