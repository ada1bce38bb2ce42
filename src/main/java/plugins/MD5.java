package plugins;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 em hexadecimal (32 caracteres minusculos) de um texto ou do conteudo de um arquivo.
 */
public class MD5 {

    public String MD5Text(String texto) {
        // Bytes are taken as ISO-8859-1, one byte per character, so the hash matches a Latin-1
        // file with the same text.
        return Hex(texto.getBytes(StandardCharsets.ISO_8859_1));
    }

    /**
     * Retorna "" quando o arquivo nao pode ser lido.
     */
    public String MD5File(String arquivo) {
        try {
            return Hex(Files.readAllBytes(Paths.get(arquivo)));
        } catch (IOException ex) {
            // Any read error yields the empty string, never an exception.
            return "";
        }
    }

    private String Hex(byte[] dados) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(dados)) {
                // %02x keeps leading zeros, which gives exactly 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
