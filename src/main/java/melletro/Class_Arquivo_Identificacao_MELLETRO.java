/*
 * Writes the identification file IDENTIFICACAO-PAF-ECF.txt in ISO-8859-1 from the
 * Class_Variaveis_PAF_ECF values, replacing any earlier copy. ARQUIVO_MELLETRO emits N1 with CNPJ,
 * IE, IM and uppercased razão, and N2 with laudo, commercial name and version. It then writes one
 * N3 line for the jar, one N3 line per listed file with its MD5, and an N9 trailer. An IO or
 * number-parsing error shows a dialog and returns false.
 */
package melletro;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.swing.JOptionPane;

import variaveis.Class_Variaveis_PAF_ECF;

public class Class_Arquivo_Identificacao_MELLETRO {
    
    public static boolean ARQUIVO_MELLETRO()
    {
        boolean info=true;
        try(BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream("IDENTIFICACAO-PAF-ECF.txt"), "ISO-8859-1"));)
        {
            // Unlike the Z records, IE and IM here use %14d and are padded with spaces, and the
            // CNPJ is written as stored, without stripping non-digits.
            bw.write("N1" + Class_Variaveis_PAF_ECF.MELLETRO_CNPJ + String.format("%14d", Long.parseLong(Class_Variaveis_PAF_ECF.MELLETRO_IE)) + String.format("%14d", Long.parseLong(Class_Variaveis_PAF_ECF.MELLETRO_IM)) + String.format("%-50s", Class_Variaveis_PAF_ECF.MELLETRO_RAZAO.toUpperCase()));
            bw.newLine();
            bw.write("N2" + String.format("%-10s", Class_Variaveis_PAF_ECF.MELLETRO_LAUDO.toUpperCase()) + String.format("%-50s", Class_Variaveis_PAF_ECF.MELLETRO_NOME_COMERCIAL.toUpperCase()) + String.format("%-10s", Class_Variaveis_PAF_ECF.MELLETRO_VERSAO));
            bw.newLine();
            bw.write("N3" + String.format("%-50s", "ACMESOFT-PAF-ECF.jar") + Class_Variaveis_PAF_ECF.MELLETRO_MD5_EXE.toUpperCase());
            bw.newLine();
            String [] arquivos=Class_Variaveis_PAF_ECF.MELLETRO_ARQUIVOS.split(",");
            // The two comma-separated lists are paired by position, so the MD5 list needs an entry
            // for each file, in the same order.
            String [] md5arq=Class_Variaveis_PAF_ECF.MELLETRO_MD5_ARQUIVOS.split(",");
            for(int i=0;i<arquivos.length;i++)
            {
                // Drops everything up to the first slash: "lib/x.jar" gives index 4 and "X.JAR".
                // With no slash, indexOf returns -1, so the whole name is kept.
                int index_of=arquivos[i].indexOf("/")+1;
                int size=arquivos[i].length();
                bw.write("N3" + String.format("%-50s", arquivos[i].toUpperCase().substring(index_of, size)) + md5arq[i].toUpperCase());
                bw.newLine();
            }
            // The count is the number of listed files plus one for the jar's N3 line.
            bw.write("N9" + Class_Variaveis_PAF_ECF.MELLETRO_CNPJ + String.format("%14d", Long.parseLong(Class_Variaveis_PAF_ECF.MELLETRO_IE)) + String.format("%06d", arquivos.length + 1));
            bw.newLine();
        }catch(IOException | NumberFormatException e){
            info=false;
            JOptionPane.showMessageDialog(null,e.toString());
        }
        return info;
    }
}
