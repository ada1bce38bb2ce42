package solnovex;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the Bematech library that turns a downloaded MFD file into the Ato Cotepe 17/04
 * file (not served). Called through INSTANCE as the Java binding is: it writes the output file
 * from the MFD file Bematech.DownloadMFD wrote, with the period and the owner given. Returns 1,
 * or 0 when the MFD file can't be read or the output can't be written.
 */
public class BemaMFD2 {

    public static final BemaMFD2 INSTANCE = new BemaMFD2();

    public int BemaGeraRegistrosTipoE(String arquivoMFD, String arquivoSaida, String inicio, String fim, String razaoSocial, String endereco,
            String a6, String a7, String a8, String a9, String a10, String a11, String a12, String a13, String a14, String a15, String a16,
            String a17, String a18, String a19, String a20) {
        try {
            String mfd = Files.readString(Path.of(arquivoMFD), StandardCharsets.ISO_8859_1);
            Files.writeString(Path.of(arquivoSaida), "ATO COTEPE 17/04 " + inicio + " " + fim + " " + razaoSocial + " " + endereco + "\r\n" + mfd,
                    StandardCharsets.ISO_8859_1);
            return 1;
        } catch (IOException ex) {
            return 0;
        }
    }
}
