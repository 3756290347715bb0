/*
 * Reverses the layout Encrypt builds. decypt2String stores the input bytes. detectOffset recovers
 * the two-digit offset from the 64 hex characters at byte 376. extract then decodes everything
 * from byte 998+offset. Both steps share the data and offset fields, so detectOffset must run
 * first, and each call replaces both fields.
 */
package com.hx.common.encrypt;

public class Decrypt {

    private byte[] data;
    private int offset = 20;
    private int pad;
    
    public Decrypt() {
    }
    
    public String decypt2String(byte[] enc) throws Exception{
        this.data = enc;
        detectOffset();
        return new String(extract());
    }

    /**
     * 从第376字节起取64字节，从尾部倒序取奇数位、从头部顺序取偶数位，拆成两段32字符，
     * 与0-9的 MD5 hex码比对，找出对应的digit1，digit2，
     * 那么偏移值offset = digit1*10+digit2
     * 
     * @throws Exception
     */
    private void detectOffset() throws Exception {
        //初始为20
        byte[] ob = new byte[64];
        System.arraycopy(data, 376, ob, 0, 64);

        char[] dec1 = new char[32];
        char[] dec2 = new char[32];
        char[] ectc = new String(ob).toCharArray();
        
        int i = 0;
        int j = 0;
        
        for(int ind=0;ind<=31;ind++){
            i++;
            // dec1 takes positions 63, 61, ..., 1 and dec2 takes 0, 2, ..., 62. This undoes
            // Encrypt's interleave, so dec1 is the hex of the tens digit and dec2 the hex of the
            // units digit.
            dec1[ind]=ectc[64-i];
            dec2[ind]=ectc[j++];
            i++;
            j++;
        }
        String dec1print = new String(dec1);
        String dec2print = new String(dec2);

        String dec10;
        int offset1 = -1;
        int offset2 = -1;
        for(int ind = 0; ind<=9; ind++){
            dec10 = EncryptUtil.byteToHexString(EncryptUtil.decyptMD5(String.valueOf(ind)));
            if(dec1print.equalsIgnoreCase(dec10)){
                offset1 = ind;
            }
            if(dec2print.equalsIgnoreCase(dec10)){
                offset2 = ind;
            }
        }
        // Both halves must match the hash of some digit. For offset 7 they match "0" and "7",
        // giving 10*0+7=7.
        if(offset1 !=-1 && offset2 !=-1){
                this.offset = 10*offset1 + offset2;
        }else{
            throw new Exception("无法破解偏移值");
        }
    }

    /**
     * 按照得出的offset，从（1000+offset-2）起截取到末尾作为密文，
     * 每2个字符按62进制还原为一个字符。
     */
    private byte[] extract() throws Exception {
        byte[] mid = new byte[data.length-1000-offset+2];
        System.arraycopy(data, 1000+offset-2, mid, 0, mid.length);

        String encCsno = new String(mid);

        String[] splited = new String[encCsno.length()/2];
        int bg = 0;
        int ln = 2;
        int j=6;
        int cf;
        int gap = 12;
        long ld=0;
        String dc10 = "";
        for(int t=0; t< splited.length; t++){
            splited[t] = encCsno.substring(bg,(bg+ln));
            bg += ln;
            
            // Each two-character group is read as one base-62 code, so every code in the tail must
            // be exactly two characters wide.
            ld = EncryptUtil.convert62To10(splited[t]);
            j++;
            if(j>gap) j=1;
            // j repeats Encrypt's cycle 7..12, then 1..6. Because each code is j*(b+11),
            // (code+j)/j-12 gives b back. For example, 532 with j=7 gives 539/7-12=65.
            cf = (int)((ld+j)/j - gap);
            dc10 += String.valueOf((char)(cf));
        }
        
        return dc10.getBytes("UTF-8");
    }

}
