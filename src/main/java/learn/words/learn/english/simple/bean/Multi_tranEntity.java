/*
 * Holds a country_code and tran string pair and can go through Java serialization. toString prints
 * both: values a and b give Multi_tranEntity{country_code:'a', tran:'b'}.
 */
package learn.words.learn.english.simple.bean;

import java.io.Serializable;

public class Multi_tranEntity implements Serializable {
    private String country_code;
    private String tran;

    public String getCountry_code() {
        return country_code;
    }

    public String getTran() {
        return tran;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setTran(String tran) {
        this.tran = tran;
    }

    /**
     * Null fields print as the text null, as in country_code:'null'.
     */
    @Override
    public String toString() {
        return "Multi_tranEntity{" +
                "country_code:'" + country_code + '\'' +
                ", tran:'" + tran + '\'' +
                '}';
    }
}
