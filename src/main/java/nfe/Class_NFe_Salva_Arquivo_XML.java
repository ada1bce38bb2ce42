/*
 * Writes an XML string as UTF-8 to "<nome>.xml", resolved against the working directory and
 * replacing any existing file, and shows an I/O failure in a dialog instead of throwing.
 */
package nfe;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JOptionPane;

public class Class_NFe_Salva_Arquivo_XML {

    /**
     * Grava o XML em ./<nome>.xml (UTF-8), no diretorio de trabalho.
     */
    public static void Salvar_XML(String xml, String nome) {
        try {
            Files.write(Paths.get(nome + ".xml"), xml.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }
}
