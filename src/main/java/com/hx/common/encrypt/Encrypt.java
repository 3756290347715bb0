/*
 * Builds a string from five concatenated blocks: 108 random bytes, a 268-byte version block, a
 * 396-byte offset block, random padding that grows with the offset, and the input encoded as
 * base-62 codes. The offset block holds the MD5 hex of the offset's two digits, interleaved,
 * followed by noise. Decrypt reads only the offset block and the encoded tail. The header, version
 * and padding only fill space. offsetBlock sets the offset field that padding reads, so the blocks
 * must be built in this order.
 */
package com.hx.common.encrypt;

import java.io.UnsupportedEncodingException;

/**
 * 密文 = 108字节密文头 + 268字节版本块 + 396字节偏移块 + 填充字节 + 编码后的明文。<br/>
 * 偏移值（1-99）决定填充字节的长度，编码后的明文从（1000+偏移值-2）处开始。
 */
public class Encrypt {

    private int offset=0;
    
    public Encrypt() {
    }
    
    public String encypt2String(String csno) throws Exception{
        byte[] b0; //密文头
        byte[] b1; //版本号
        byte[] b2; //偏移码
        byte[] b3; //填充数
        byte[] b4; //系列号
        b0 = header();
        b1 = version();
        b2 = offsetBlock();
        b3 = padding();
        b4 = encode(csno);
        return new String(b0)+new String(b1)+new String(b2)+new String(b3)+new String(b4);
    }
    
    /**
     * 108字节的随机密文头
     * @return
     * @throws Exception
     */
    private byte[] header() throws Exception{
        byte[] b = EncryptUtil.getRandomBytes(108);
        if(b==null || b.length != 108){
            throw new Exception("无法取得密文头:108字节");
        }
        return b;
    }

    /**
     * 随机版本号ver（2-20），取"ver-(ver-1)"的 MD5 hex码，后接236字节随机数，共268字节。
     * @return
     * @throws Exception 
     */
    private byte[] version() throws Exception{
        // ver is 1 to 20 before the bump, so the final range is 2 to 20. For example, 5 hashes the
        // text "5-4".
        int ver = 1+(int)(Math.random()*20);
        if(ver<=1){
            ver += 1;
        }
        String ver2 = ver + "-" + (ver-1);
        String ver2bs = EncryptUtil.byteToHexString(EncryptUtil.decyptMD5(ver2));

        byte[] noise = EncryptUtil.getRandomBytes(236);

        byte[] b = (ver2bs+new String(noise)).getBytes("UTF-8");
        // The 32 hex characters plus the noise must come to exactly 268 bytes once re-encoded as
        // UTF-8, or encryption fails.
        if(b==null || b.length != 268){
            throw new Exception("无法取得版本信息");
        }
        
        return b;
    }
    
    private byte[] offsetBlock() throws Exception{
        //偏移值，取1-99
        offset = 1+(int)(Math.random()*99);
        String ds2 = "";
        // A one-digit offset is zero-padded so there are always two digits to hash. For example, 7
        // becomes "07" and hashes "0" and "7" separately.
        if(offset<=9){
            ds2 = "0"+offset;
        }else{
            ds2 = String.valueOf(offset);
        }
        String ds2_0 = ds2.substring(0,1);
        String ds2_1 = ds2.substring(1,2);
        
        String ds2_0bs = EncryptUtil.byteToHexString(EncryptUtil.decyptMD5(ds2_0)); //hex字符串
        String ds2_1bs = EncryptUtil.byteToHexString(EncryptUtil.decyptMD5(ds2_1)); //hex字符串
        
        char[] ds2_0bc = new char[32];
        char[] ds2_1bc = new char[32];
        ds2_0bs.getChars(0, 32, ds2_0bc, 0); //ds字段的第一位
        ds2_1bs.getChars(0, 32, ds2_1bc, 0); //ds字段的第二位
        
        // 偶数位顺序放第二位的hex码，奇数位倒序放第一位的hex码
        char[] interleaved = new char[64];
        int i = 0;
        // Even slots take the units digit's hex in order, and odd slots take the tens digit's hex
        // reversed. Slot 1 therefore holds the last hex character of the tens digit.
        for(int ind = 0; ind<=31; ind++){
            interleaved[i] = ds2_1bc[ind];
            i ++;
            interleaved[i] = ds2_0bc[31-ind];
            i ++;
        }
        
        byte[] noise = EncryptUtil.getRandomBytes(332);
        byte[] b = (new String(interleaved)+new String(noise)).getBytes("UTF-8");
        if(b==null || b.length != 396){
            throw new Exception("无法取得有效字节偏移值");
        }
        
        return b;
    }

    /**
     * 随机填充字节，长度随偏移值变化
     * @return
     */
    private byte[] padding() throws UnsupportedEncodingException {
        // 1000-773 = 227, so the padding is 226+offset bytes. After the 772-byte prefix, the
        // payload then starts at 998+offset, which is where Decrypt reads it.
        int padBase = 1000 - 773;
        return EncryptUtil.getRandomBytes(padBase+offset-1);
    }
    
    private byte[] encode(String str) throws Exception{
        // Characters with no ASCII mapping become '?' before encoding.
        byte[] bs = str.getBytes("ASCII");
        int gap = 12;
        
        int j=6;
        int k;

        String enc2 = "";
        for(int ind=0;ind<bs.length;ind++){
            j++;
            if(j>gap){
                j=1;
            }
            // j runs 7..12 and then wraps to 1, and k equals j*(b+11). For 'A' (65) with j=7, k is
            // 532.
            k =  (bs[ind]+gap)*j-j;
            enc2 += EncryptUtil.convert10To62(k);
        }

        return enc2.getBytes("UTF-8");
    }
}
