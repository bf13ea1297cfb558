/*
 * Holds a reply made of an integer result code, a description and an inner Sound object whose only
 * value is an audio URL string. Getters and setters pass values through unchanged.
 */
package com.norsavik.kseller.march.datamodel;

public class ReachOrderSoundInfo
{
    private int RtnCode;
    private String RtnDes;

    private Sound RtnData;

    public int getRtnCode()
    {
        return RtnCode;
    }

    public void setRtnCode(int RtnCode)
    {
        this.RtnCode = RtnCode;
    }

    public String getRtnDes()
    {
        return RtnDes;
    }

    public void setRtnDes(String RtnDes)
    {
        this.RtnDes = RtnDes;
    }

    public Sound getRtnData()
    {
        return RtnData;
    }

    public void setRtnData(Sound RtnData)
    {
        this.RtnData = RtnData;
    }

    /**
     * Non-static inner class, tied to an enclosing ReachOrderSoundInfo instance.
     */
    public  class  Sound
    {
        private String audio_url;

        public String getAudio_url()
        {
            return audio_url;
        }

        public void setAudio_url(String audio_url)
        {
            this.audio_url = audio_url;
        }
    }
}
