/*
 * Makes one remote call. It encodes a method key and an argument object with Encoder, posts the
 * bytes to the fixed URL through HttpTransport.send, and records the sent and received sizes. It
 * then decodes the reply with Decoder into a Response, or into an ApiException on error.
 */
package app.net.codec;

import com.brarodex.txl.common.TrafficCounter;

import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.net.URL;

public final class RpcClient {
    
    /**
     * When true, the method name is sent as a string behind flag 1. When false, flag 0 is sent
     * with the name's String.hashCode as an int.
     */
    public boolean useStringKey = true;
    private final URL url;

    public RpcClient(String address) throws MalformedURLException  {
        url = new URL(address);
    }

    public final Response call(final String methodName, final Object args) 
            {
        final Encoder encoder = new Encoder();
        
        try {
            if (useStringKey) {
                encoder.writeShort(1);
                encoder.writeString(methodName);
            } else {
                encoder.writeShort(0);
                encoder.writeInt(methodName.hashCode());
            }
            
            encoder.writeObject(args);
        } catch (Throwable ex) {
            ex.printStackTrace();
            throw new ApiException("网络写数据出错");
        }
        
        final byte[] sendBuffer = encoder.toByteArray();
        final long requestLen = sendBuffer.length;
        final byte[] recvData = HttpTransport.send(url, sendBuffer);
        // A null reply, or one of two bytes or fewer, is treated as a network failure.
        if (recvData == null || recvData.length <= 2)
            throw new ApiException("网络错误");
        
        final long RecvLen = recvData.length;
        TrafficCounter.getInstance().addTraffic(RecvLen, requestLen);
        
        final Decoder decoder = new Decoder(new ByteArrayInputStream(recvData));
        String errorMessage;
        try {
            final int option = decoder.readShort();
            // Bit 0 of the leading short marks an error reply. Otherwise the rest of the reply is
            // one tagged object, returned as Response.data.
            final boolean isError = (option & 1) != 0;
            
            if (!isError) {
                final Object jobjData = decoder.readObject();
                final Response r = new Response();
                r.data = jobjData;
                return r;
            }
            // In an error reply, an int comes before the message; it is read and discarded.
            decoder.readInt();
            errorMessage = (String)decoder.readObject();
        } catch (Throwable ex) {
            ex.printStackTrace();
            throw new ApiException("数据格式错误");
        }
        // Thrown outside the try, so the server's message is not replaced by the format-error
        // exception.
        throw new ApiException(errorMessage);
    }

}
