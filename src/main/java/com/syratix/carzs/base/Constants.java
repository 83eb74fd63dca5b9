package com.syratix.carzs.base;

/**
 * Alipay merchant settings used by PayUtil to build and sign the order string.
 */
public class Constants {

    /**
     * Not final, so any class can reassign these. PayUtil reads whatever value is current when it
     * builds the order.
     */
    public static String PARTNER = "YOUR_ALIPAY_PARTNER";

    public static String SELLER = "YOUR_ALIPAY_SELLER";

    /** PKCS#8 private key, Base64; a throwaway key made for this build, not a merchant key. */
    public static String RSA_PRIVATE = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgFSEnSSLPJ1nEfJfgKMh0swqZdLvtQ7lpDa4KhLhxULsOyPSRHlo7P6YFFmVz4rcU1vJ9At8m7tJ5C0ijEhnikyXmC2Lch3SU6ClMU47T5oLo9Qucu0pbBHsynKe2dic4lP7iQ2f60SURoIiZB8BcQBMXnluOjiAtROCjl3jEGvobfiKMriYsWMQBDQoTXwBA6DlLS78O/8RdMp1moLJAkBaRFGeKM2Ji0Y9OMnQsUk43oQAXYVh4wK42tbNSDF1iyJhchvY3SO0VMpRnmIfD3Mc4JtHSpcvXax6JiwBuw3ayqyXoRoG2HLZIbD6u8OwzJC5hrg+wuZmZzi0uQxuXfIGFYRAhN593IGXhAZdMPAVH4TCYCbM7YjoLcXVwe9VcOEIINpErnNrKwy8TY3f2MzB+qugZ28dj+yljRg2t12BZCfBi68Ju8IJOgJwrTmDdFKPHHTeuR3H5X62T1rq3BhwmOVT45bKXM4SnJdJHWi633oZEJrogsmEnTUn/bdBV66AR+SKW+TFtplA+MEfU/SN3C7MjQiPG3Qn55OK9zIVBLDoDsRmQPvtU4eflrCa4xvootnqdR915Y0NKUPWLRGDi/aHnAbWYmRBTbHfRd84e4K+vo8JbJZyWqbZXU2LrS0XI67AJVsFfYGzNnTqoRTQgKz/TY95m/0emRG9MBPGI0hkivtZKxCjwQZjQmpZRMn0lD0mLZtbEAZUr/LO9BTuNPX6LIaiWQYg2CtknCYWmXcMCXoPNhIEDdUiEHAm0qwZELm0ia/PfyECS6Nl0O7qukTwzLVTbdSbn==";
}
