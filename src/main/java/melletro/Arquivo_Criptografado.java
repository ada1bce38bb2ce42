package melletro;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JOptionPane;

import variaveis.Class_Variaveis_PAF_ECF;

/**
 * Arquivo criptografado do PAF-ECF com o numero de serie e o Grande Total do ECF, gravado apos cada
 * documento. Antes de cada documento o ECF atual precisa conferir com o que foi gravado. A chave
 * vem do terminal (SYSTEM_ID), entao o arquivo so abre no terminal que o gravou. Sem arquivo (nova
 * instalacao) ele e criado com o ECF atual.
 */
public class Arquivo_Criptografado {

    /**
     * Relative path, so the file lives in the working directory.
     */
    static final String ARQUIVO = "MELLETRO.cri";

    /**
     * A missing file is created from the current values and accepted. A mismatch or any read or
     * decrypt error shows a dialog and returns false.
     */
    public static synchronized boolean ReaderArqEncrypt(String sn, String gt) {
        try {
            File arquivo = new File(ARQUIVO);
            if (!arquivo.exists()) {
                return WriteArqEncrypt(sn, gt);
            }
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, Chave());
            // Splitting with -1 keeps a trailing empty field, so "sn\n" still gives two lines.
            // Exactly two lines are required.
            String[] dados = new String(cipher.doFinal(Files.readAllBytes(arquivo.toPath())), StandardCharsets.UTF_8).split("\n", -1);
            if (dados.length == 2 && dados[0].equals(sn) && dados[1].equals(gt)) {
                return true;
            }
            JOptionPane.showMessageDialog(null, "O número de série ou o Grande Total do ECF não confere com o arquivo criptografado do PAF-ECF!");
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "Arquivo criptografado do PAF-ECF inválido -> " + ex.toString());
        }
        return false;
    }

    /**
     * Synchronized with the reader so this process never reads a half-written file.
     */
    public static synchronized boolean WriteArqEncrypt(String sn, String gt) {
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, Chave());
            // Overwrites with serial, newline and Grande Total. A newline inside sn would fail the
            // two-line check on reading.
            Files.write(new File(ARQUIVO).toPath(), cipher.doFinal((sn + "\n" + gt).getBytes(StandardCharsets.UTF_8)));
            return true;
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.toString());
            return false;
        }
    }

    /**
     * MD5 yields 16 bytes, an AES-128 key. A different SYSTEM_ID makes an existing file fail to
     * decrypt.
     */
    private static SecretKeySpec Chave() throws GeneralSecurityException {
        byte[] chave = MessageDigest.getInstance("MD5").digest(("MELLETRO" + Class_Variaveis_PAF_ECF.SYSTEM_ID).getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(chave, "AES");
    }
}
