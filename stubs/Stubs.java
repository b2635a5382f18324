package stubs;

import java.nio.file.Path;

/**
 * Starts the three stand-ins on loopback: TSDB on 8090, IECS API on 8091, token server on 8092.
 * Arguments: the IECS data file, the client id and the client secret.
 */
public class Stubs {

    public static void main(String[] args) throws Exception {
        TsdbStub.start(8090);
        IecsStub.start(8091, Path.of(args[0]));
        TokenStub.start(8092, args[1], args[2]);
        System.out.println("stand-ins up: TSDB 127.0.0.1:8090, IECS 127.0.0.1:8091/iecs/, token 127.0.0.1:8092/oauth/token");
    }
}
