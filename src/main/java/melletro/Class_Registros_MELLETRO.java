/*
 * Exports a fiscal register file. One call to Registros_PAG_ECF opens a database connection and an
 * ISO-8859-1 writer on the given path, then writes a U1 header line followed by A2, P2, E2, E3,
 * H2, R01 to R07, J1 and J2 lines, in that fixed order. Each line is built as fixed-width fields
 * from one table row. Before writing a non-U1 row, it rebuilds a text from the row's columns,
 * takes its MD5 and asks RegisterHash whether REGISTER_HASH holds that digest under the record's
 * tag; a row without a match gets the spaces of one padded field replaced by '?', so the mark
 * shows in the file. RegisterHash opens its own connection on every call, apart from the one the
 * export reads from, and caught errors are shown in a dialog and make the export return false.
 */
package melletro;

import banco_de_dados.Class_Conexao;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;

import plugins.MD5;

import variaveis.Class_Variaveis_PAF_ECF;

/**
 * Holds only static methods and no shared state; the date formatters are locals of each export
 * call, so concurrent calls never share a SimpleDateFormat instance.
 */
public class Class_Registros_MELLETRO {

    /**
     * Writes the whole file to ARQ, which FileOutputStream resolves against the working directory
     * when relative, and returns true only if every section finished without an IOException,
     * NumberFormatException or SQLException. DataIni and DataFin bound the dated sections
     * inclusively; P2, E2 and R01 read their tables without a date filter, though R01 copies both
     * dates into its line. When parcial is true, codigos must be non-null and lists the
     * first-column ids of the P2 and E2 rows to keep.
     */
    public static boolean Registros_PAG_ECF(String ARQ,Date DataIni,Date DataFin,boolean parcial,List<Integer> codigos){

        // Stays false unless control reaches the step after both resources are closed; any caught
        // exception leaves it false.
        boolean info = false;

        try{

            MD5 md5 = new MD5();
            // The dd.MM.yyyy HH:mm:ss and dd.MM.yyyy patterns feed the hash texts, and dtsql also
            // builds the SQL date literals, while yyyyMMdd and HHmmss are the compact forms
            // written into the file, so one timestamp is hashed with dots and a spaced time but
            // written as eight date digits followed by six time digits.
            SimpleDateFormat timestamp = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
            SimpleDateFormat dtsql = new SimpleDateFormat("dd.MM.yyyy");
            SimpleDateFormat dtarq = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat timearq = new SimpleDateFormat("HHmmss");

            // Nesting the writer inside the connection's try-with-resources closes and flushes the
            // writer first, then the connection, both before info is set; an exception midway
            // still closes them but leaves the lines already written in the file, which
            // FileOutputStream truncated on opening.
            try(Connection conn = Class_Conexao.GetConnection()){
                try(BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(ARQ),"ISO-8859-1"));){

                    // %-50s pads on the right to 50 characters but does not truncate, so a longer
                    // name passes through at full length.
                    String razao_social = String.format("%-50s", Class_Variaveis_PAF_ECF.RAZAO_SYS);

                    // Registro sem hash correspondente: o campo tem os espaços trocados por '?'
                    if(!Class_Registros_MELLETRO_Inclusao_Exclusao.VerificaInclusaoExclusao()){
                        // Replacing after padding turns the fill spaces into '?' too: a
                        // three-letter name padded to 50 becomes those letters followed by 47 '?'.
                        // The same order of pad-then-replace is used for the marked field of every
                        // record below.
                        razao_social = razao_social.replace(" ","?");
                    }

                    // Registro U1
                    bw.write("U1"+Class_Variaveis_PAF_ECF.CNPJ_SYS+String.format("%014d",Long.parseLong("0"+Class_Variaveis_PAF_ECF.IE_SYS))+String.format("%014d",Long.parseLong("0"+Class_Variaveis_PAF_ECF.IM_SYS))+razao_social);
                    // Ends the U1 line, made of the system CNPJ as stored, the IE and IM parsed as
                    // numbers and zero-padded to 14 digits, then the 50-character name. The "0"
                    // prefix lets an empty IE or IM parse as 0 and print as fourteen zeros; a
                    // value containing non-digits throws NumberFormatException, which aborts the
                    // whole export.
                    bw.newLine();

                    //Registro A2 //MEIOS DE PAGAMENTO (FORMAS DE PAGAMENTO)
                    try(PreparedStatement Pstmt = conn.prepareStatement("select  * from MELLETRO_REGISTROS_A2 where MELLETRO_A2_DATA between '" + dtsql.format(DataIni) + "' and '" + dtsql.format(DataFin) + "' order by MELLETRO_A2_DATA",ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY,ResultSet.HOLD_CURSORS_OVER_COMMIT)){
                        try(ResultSet rs = Pstmt.executeQuery()){
                            while(rs.next()){
                                String meio_pgto = String.format("%-25s",rs.getString("MELLETRO_A2_MEIO_PGTO"));
                                // The hash text concatenates date, payment name, type code and the
                                // value with two decimals in the default locale; it must match,
                                // character for character, the text whose digest was stored, so
                                // reordering these parts or changing a format makes every A2 row
                                // look unregistered.
                                if(!RegisterHash(md5.MD5Text(dtsql.format(rs.getDate("MELLETRO_A2_DATA")) + rs.getString("MELLETRO_A2_MEIO_PGTO") + rs.getString("MELLETRO_A2_COD_TIPO") + String.format("%.02f",rs.getDouble("MELLETRO_A2_VALOR"))),"A2")){
                                    meio_pgto = meio_pgto.replace(" ","?");
                                }
                                // Money fields become whole cents: 12.5 formats as "12.50", or
                                // "12,50" under a comma locale, the regex keeps "1250" and %012d
                                // gives "000000001250". A value needing more than twelve digits is
                                // not cut; it widens the line.
                                bw.write("A2"+ dtarq.format(rs.getDate("MELLETRO_A2_DATA")) + meio_pgto + rs.getString("MELLETRO_A2_COD_TIPO") + String.format("%012d",Long.parseLong(String.format("%.02f",rs.getDouble("MELLETRO_A2_VALOR")).replaceAll("[^0-9]", ""))));
                                bw.newLine();
                            }
                        }
                    }

                    // Registro P2 //PRODUTOS
                    try(PreparedStatement Pstmt = conn.prepareStatement("select * from MELLETRO_REGISTROS_P2 order by MELLETRO_P2_ID")){
                        try(ResultSet rs = Pstmt.executeQuery()){
                            while(rs.next()){
                                String unidade = String.format("%-6s", rs.getString("MELLETRO_P2_UNIDADE"));
                                // The digest lookup runs before the parcial filter, so each row
                                // costs a REGISTER_HASH query even when it is then skipped.
                                if(!RegisterHash(md5.MD5Text(rs.getString("MELLETRO_P2_CNPJ") + rs.getString("MELLETRO_P2_CODIGO") + rs.getString("MELLETRO_P2_CEST") + rs.getString("MELLETRO_P2_NCM") + rs.getString("MELLETRO_P2_DESCRICAO") + rs.getString("MELLETRO_P2_UNIDADE") + rs.getString("MELLETRO_P2_IATT") + rs.getString("MELLETRO_P2_IPPT") + rs.getString("MELLETRO_P2_SIT_TRIB") + rs.getString("MELLETRO_P2_ALIQUOTA") + String.format("%.02f",rs.getDouble("MELLETRO_P2_VALOR_UNI"))),"P2")){
                                    unidade = unidade.replace(" ", "?");
                                }
                                boolean show = true;

                                // Filtering uses the first result column read as int; with parcial
                                // false, codigos is never read and may be null.
                                if(parcial){
                                    if(!codigos.contains(rs.getInt(1))){
                                        show = false;
                                    }
                                }

                                if(show) {
                                    String descricao = rs.getString("MELLETRO_P2_DESCRICAO");
                                    String cest = rs.getString("MELLETRO_P2_CEST");
                                    String ncm = rs.getString("MELLETRO_P2_NCM");

                                    // A blank CEST or NCM becomes "0" so Integer.parseInt yields 0
                                    // and the field prints as 0000000 or 00000000; any non-digit
                                    // content still throws NumberFormatException and stops the
                                    // export.
                                    if (cest.trim().isEmpty()) {
                                        cest = "0";
                                    }
                                    if (ncm.trim().isEmpty()) {
                                        ncm = "0";
                                    }
                                    // Cutting is needed because %-50s only pads; together they
                                    // give exactly 50 characters.
                                    if (descricao.length() > 50) {
                                        descricao = descricao.substring(0, 50);
                                    }


                                    // %14d right-aligns the product code with spaces, unlike the
                                    // zero-padded numeric fields. CNPJ, IATT, IPPT, tax situation
                                    // and rate are copied as stored, so their widths come from the
                                    // table, and the unit value follows the twelve-digit cents
                                    // rule of A2.
                                    bw.write("P2" + rs.getString("MELLETRO_P2_CNPJ") + String.format("%14d", rs.getLong("MELLETRO_P2_CODIGO")) + String.format("%07d", Integer.parseInt(cest)) + String.format("%08d", Integer.parseInt(ncm)) + String.format("%-50s", descricao) + unidade + rs.getString("MELLETRO_P2_IATT") + rs.getString("MELLETRO_P2_IPPT") + rs.getString("MELLETRO_P2_SIT_TRIB") + rs.getString("MELLETRO_P2_ALIQUOTA") + String.format("%012d", Long.parseLong(String.format("%.02f", rs.getDouble("MELLETRO_P2_VALOR_UNI")).replaceAll("[^0-9]", ""))));
                                    bw.newLine();
                                }
                            }
                        }
                    }

                    // Registro E2
                    try(PreparedStatement Pstmt = conn.prepareStatement("select  * from MELLETRO_REGISTROS_E2 order by MELLETRO_E2_ID")){
                        try(ResultSet rs = Pstmt.executeQuery()){
                            while(rs.next()){
                                String und = String.format("%-6s", rs.getString("MELLETRO_E2_UNIDADE"));

                                // The quantity enters this hash with two decimals, in the default
                                // locale.
                                if(!RegisterHash(md5.MD5Text(rs.getString("MELLETRO_E2_CNPJ") + rs.getString("MELLETRO_E2_CODIGO") + rs.getString("MELLETRO_E2_CEST") + rs.getString("MELLETRO_E2_NCM") + rs.getString("MELLETRO_E2_DESCRICAO") + rs.getString("MELLETRO_E2_UNIDADE") + rs.getString("MELLETRO_E2_MENSURACAO") + String.format("%.02f",rs.getDouble("MELLETRO_E2_QNT"))),"E2")){
                                    und = und.replace(" ","?");
                                }

                                boolean show = true;

                                if(parcial){
                                    if(!codigos.contains(rs.getInt(1))){
                                        show = false;
                                    }
                                }

                                if(show) {

                                    String descricao = rs.getString("MELLETRO_E2_DESCRICAO");
                                    String cest = rs.getString("MELLETRO_E2_CEST");
                                    String ncm = rs.getString("MELLETRO_E2_NCM");

                                    if(cest.trim().isEmpty()){
                                        cest = "0";
                                    }
                                    if (ncm.trim().isEmpty()) {
                                        ncm = "0";
                                    }
                                    if(descricao.length() > 50){
                                        descricao = descricao.substring(0,50);
                                    }

                                    // The written quantity keeps three decimals: 2.5 becomes
                                    // "2.500", then "2500", then "000002500" in nine digits.
                                    // MENSURACAO is copied as stored.
                                    bw.write("E2" + rs.getString("MELLETRO_E2_CNPJ") + String.format("%14d", rs.getLong("MELLETRO_E2_CODIGO")) + String.format("%07d", Integer.parseInt(cest)) + String.format("%08d", Integer.parseInt(ncm)) + String.format("%-50s", descricao) + und + rs.getString("MELLETRO_E2_MENSURACAO") + String.format("%09d",Long.parseLong(String.format("%.03f",rs.getDouble("MELLETRO_E2_QNT")).replaceAll("[^0-9]",""))));
                                    bw.newLine();
                                }
                            }

                        }

                    }

                    // Registro E3 //Documento base
                    try(PreparedStatement Pstmt = conn.prepareStatement("select * from MELLETRO_DOCUMENTO_BASE where cast(MELLETRO_DOC_BASE_DATA as date) between '" + dtsql.format(DataIni)+"' and '" + dtsql.format(DataFin) + "'")){
                        try(ResultSet rs = Pstmt.executeQuery()){
                            while(rs.next()){
                                String modelo = String.format("%-20s",rs.getString("MELLETRO_DOC_BASE_MODELO"));

                                // The hash uses serial, type and brand untrimmed and the full
                                // timestamp to the second, while the written fields below are
                                // trimmed.
                                if(!RegisterHash(md5.MD5Text(rs.getString("MELLETRO_DOC_BASE_ID") + rs.getString("MELLETRO_DOC_BASE_SN") + rs.getString("MELLETRO_DOC_BASE_TIPO") + rs.getString("MELLETRO_DOC_BASE_MARCA") + rs.getString("MELLETRO_DOC_BASE_MODELO") + timestamp.format(rs.getTimestamp("MELLETRO_DOC_BASE_DATA"))),"E3")){
                                    modelo = modelo.replace(" ","?");
                                }

                                // Serial, type and brand are trimmed and padded to 20, 7 and 20
                                // with one space between serial and type; the same timestamp then
                                // ends the line as yyyyMMdd and HHmmss.
                                bw.write("E3" + String.format("%-20s", rs.getString("MELLETRO_DOC_BASE_SN").trim()) + " " + String.format("%-7s", rs.getString("MELLETRO_DOC_BASE_TIPO").trim()) + String.format("%-20s", rs.getString("MELLETRO_DOC_BASE_MARCA").trim()) + modelo + dtarq.format(rs.getDate("MELLETRO_DOC_BASE_DATA")) + timearq.format(rs.getTimestamp("MELLETRO_DOC_BASE_DATA")));
                                bw.newLine();
                            }

                        }

                    }

                    // Registro H2
                    try(PreparedStatement Pstmt = conn.prepareStatement("select * from MELLETRO_REGISTROS_H2 where MELLETRO_H2_DATA between '" + dtsql.format(DataIni)+"' and '" + dtsql.format(DataFin) + "'")){
                        try(ResultSet rs = Pstmt.executeQuery()){
                            while(rs.next()) {

                                // Each optional identifier defaults to "0" when blank, so its
                                // field prints as zeros; otherwise only its digits are kept, e.g.
                                // "12.345/67" becomes "1234567".
                                String cpf="0", titulo="0", cnpj="0";
                                String modelo = String.format("%-20s",rs.getString("MELLETRO_H2_MODELO_ECF"));

                                if (!rs.getString("MELLETRO_H2_CPF").trim().isEmpty()) {
                                    cpf = rs.getString("MELLETRO_H2_CPF").replaceAll("[^0-9]", "");
                                }

                                if (!rs.getString("MELLETRO_H2_TITULO").trim().isEmpty()) {
                                    titulo = rs.getString("MELLETRO_H2_TITULO").replaceAll("[^0-9]", "");
                                }

                                if (!rs.getString("MELLETRO_H2_CNPJ2").trim().isEmpty()) {
                                    cnpj = rs.getString("MELLETRO_H2_CNPJ2").replaceAll("[^0-9]", "");
                                }

                                // The hash takes the raw identifier columns, punctuation included,
                                // not the cleaned values used in the line.
                                if(!RegisterHash(md5.MD5Text(rs.getString("MELLETRO_H2_CNPJ") + rs.getString("MELLETRO_H2_SN_ECF") + rs.getString("MELLETRO_H2_MF_ADD") + rs.getString("MELLETRO_H2_TIPO_ECF") + rs.getString("MELLETRO_H2_MARCA_ECF") + rs.getString("MELLETRO_H2_MODELO_ECF") + rs.getString("MELLETRO_H2_COO") + rs.getString("MELLETRO_H2_CCF") + String.format("%.02f",rs.getDouble("MELLETRO_H2_TROCO")) + dtsql.format(rs.getDate("MELLETRO_H2_DATA")) + rs.getString("MELLETRO_H2_CPF") + rs.getString("MELLETRO_H2_TITULO") + rs.getString("MELLETRO_H2_CNPJ2")),"H2")){
                                    modelo = modelo.replace(" ", "?");
                                }

                                // The first CNPJ is parsed with no cleanup, so it must hold only
                                // digits; COO and CCF print in nine digits, change in thirteen
                                // cents digits, then CPF in 14, title in 7 and the second CNPJ in
                                // 14.
                                bw.write("H2" + String.format("%014d", Long.parseLong(rs.getString("MELLETRO_H2_CNPJ"))) + String.format("%-20s",rs.getString("MELLETRO_H2_SN_ECF").trim()) + " " + String.format("%-7s",rs.getString("MELLETRO_H2_TIPO_ECF").trim()) + String.format("%-20s",rs.getString("MELLETRO_H2_MARCA_ECF").trim()) + modelo + String.format("%09d",rs.getInt("MELLETRO_H2_COO")) + String.format("%09d",rs.getInt("MELLETRO_H2_CCF")) + String.format("%013d",Long.parseLong(String.format("%.02f", rs.getDouble("MELLETRO_H2_TROCO")).replaceAll("[^0-9]",""))) + dtarq.format(rs.getDate("MELLETRO_H2_DATA")) + String.format("%014d",Long.parseLong(cpf)) + String.format("%07d", Long.parseLong(titulo)) + String.format("%014d",Long.parseLong(cnpj)) );
                                bw.newLine();

                            }
                        }
                    }


                    // Registro R01
                    // DADOS/IDENT. DO ECF, SB, PAF E SOFTWARE BÁSICO
                    try(PreparedStatement Pstmt = conn.prepareStatement("select * from CONFIGURACOES where CONFIG_MELLETRO='S'")){
                        // One R01 line is written per configuration row flagged 'S'; with no such
                        // row the file has no R01 line.
                        try(ResultSet rs = Pstmt.executeQuery()){
                            while(rs.next()) {


                                String modelo = String.format("%-20s",rs.getString("CONFIG_MELLETRO_MODELO"));
                                // Besides row columns, the hash includes the system CNPJ and IE
                                // from Class_Variaveis_PAF_ECF, so changing those values makes
                                // every R01 row unregistered until matching digests are stored.
                                if(!RegisterHash(md5.MD5Text(rs.getString("CONFIG_MELLETRO_NUM_SERIE") + rs.getString("CONFIG_MELLETRO_TIPO") + rs.getString("CONFIG_MELLETRO_MARCA") + rs.getString("CONFIG_MELLETRO_MODELO") + rs.getString("CONFIG_MELLETRO_VER_SOFT") + timestamp.format(rs.getTimestamp("CONFIG_MELLETRO_DT_SOFT")) + rs.getString("CONFIG_MELLETRO_NUM_USER") + Class_Variaveis_PAF_ECF.CNPJ_SYS + Class_Variaveis_PAF_ECF.IE_SYS + rs.getString("CONFIG_MELLETRO_ID_CNPJ") + rs.getString("CONFIG_MELLETRO_ID_IE") + rs.getString("CONFIG_MELLETRO_ID_IM") + rs.getString("CONFIG_MELLETRO_ID_RAZAO") + rs.getString("CONFIG_MELLETRO_ID_NOME_SYS") + rs.getString("CONFIG_MELLETRO_ID_VERSAO")),"R01")){
                                    modelo = modelo.replace(" ", "?");
                                }

                                // The row's ID_* columns feed only the hash; the written
                                // identification comes from Class_Variaveis_PAF_ECF and a
                                // 40-character name literal. The user number has three digits here
                                // but two in R02 to R07, and the line ends with DataIni and
                                // DataFin as yyyyMMdd and a fixed four-character suffix.
                                bw.write("R01" + String.format("%-20s",rs.getString("CONFIG_MELLETRO_NUM_SERIE")) + " " + String.format("%-7s",rs.getString("CONFIG_MELLETRO_TIPO")) + String.format("%-20s",rs.getString("CONFIG_MELLETRO_MARCA")) + modelo + String.format("%-10s",rs.getString("CONFIG_MELLETRO_VER_SOFT")) + dtarq.format(rs.getDate("CONFIG_MELLETRO_DT_SOFT")) + timearq.format(rs.getTimestamp("CONFIG_MELLETRO_DT_SOFT")) + String.format("%03d",rs.getInt("CONFIG_MELLETRO_NUM_USER")) + Class_Variaveis_PAF_ECF.CNPJ_SYS + String.format("%-14s", Class_Variaveis_PAF_ECF.IE_SYS) + Class_Variaveis_PAF_ECF.MELLETRO_CNPJ + String.format("%-14s", Class_Variaveis_PAF_ECF.MELLETRO_IE) + String.format("%-14s",Class_Variaveis_PAF_ECF.MELLETRO_IM) + String.format("%-40s","EXEMPLO SISTEMAS S.A.") + String.format("%-40s",Class_Variaveis_PAF_ECF.MELLETRO_NOME_COMERCIAL) + String.format("%-10s",Class_Variaveis_PAF_ECF.MELLETRO_VERSAO) + Class_Variaveis_PAF_ECF.MELLETRO_MD5_IMPRESSO_CUPOM + dtarq.format(DataIni) + dtarq.format(DataFin) + "0205");
                                bw.newLine();

                            }
                        }
                    }

                    // Registro R02
                    // REDUÇÃO Z
                    try(PreparedStatement Pstmt = conn.prepareStatement("select MELLETRO_REDUCAOZ_ID,CONFIG_MELLETRO_NUM_SERIE,CONFIG_MELLETRO_MODELO,CONFIG_MELLETRO_NUM_USER,MELLETRO_REDUCAOZ_CRZ," +
                            "MELLETRO_REDUCAOZ_COO,MELLETRO_REDUCAOZ_CRO,MELLETRO_REDUCAOZ_DATA_MOV,MELLETRO_REDUCAOZ_DATA,MELLETRO_REDUCAOZ_VENDA_BRUTA " +
                            "from MELLETRO_REDUCAOZ inner join CONFIGURACOES on MELLETRO_REDUCAOZ.MELLETRO_REDUCAOZ_TERMINAL = CONFIGURACOES.CONFIG_MAC " +
                            "where MELLETRO_REDUCAOZ_DATA_MOV between '"+ dtsql.format(DataIni) + "' and '" + dtsql.format(DataFin) + "'")){
                        // Each Z reduction is joined to the configuration row whose CONFIG_MAC
                        // equals its terminal; a reduction with no matching terminal yields no
                        // line, and a MAC matching several configuration rows yields one line per
                        // match.
                        try(ResultSet rs = Pstmt.executeQuery()){
                            while(rs.next()){
                                String modelo = String.format("%-20s",rs.getString("CONFIG_MELLETRO_MODELO"));

                                if(!RegisterHash(md5.MD5Text(rs.getString("MELLETRO_REDUCAOZ_ID") + rs.getString("CONFIG_MELLETRO_NUM_SERIE") + rs.getString("CONFIG_MELLETRO_MODELO") + rs.getString("CONFIG_MELLETRO_NUM_USER") + rs.getString("MELLETRO_REDUCAOZ_CRZ") + rs.getString("MELLETRO_REDUCAOZ_COO") + rs.getString("MELLETRO_REDUCAOZ_CRO") + dtsql.format(rs.getDate("MELLETRO_REDUCAOZ_DATA_MOV")) + timestamp.format(rs.getTimestamp("MELLETRO_REDUCAOZ_DATA")) + String.format("%.02f",rs.getDouble("MELLETRO_REDUCAOZ_VENDA_BRUTA"))),"R02")){
                                    modelo = modelo.replace(" ", "?");
                                }

                                // CRZ and CRO print in six digits and COO in nine; the movement
                                // date comes before the reduction's own date and time, and gross
                                // sales use fourteen cents digits.
                                bw.write("R02"+ String.format("%-20s",rs.getString("CONFIG_MELLETRO_NUM_SERIE")) + " " + modelo + String.format("%02d",rs.getInt("CONFIG_MELLETRO_NUM_USER")) + String.format("%06d",rs.getInt("MELLETRO_REDUCAOZ_CRZ")) + String.format("%09d",rs.getInt("MELLETRO_REDUCAOZ_COO")) + String.format("%06d",rs.getInt("MELLETRO_REDUCAOZ_CRO")) + dtarq.format(rs.getDate("MELLETRO_REDUCAOZ_DATA_MOV")) + dtarq.format(rs.getDate("MELLETRO_REDUCAOZ_DATA")) + timearq.format(rs.getTimestamp("MELLETRO_REDUCAOZ_DATA")) + String.format("%014d",Long.parseLong(String.format("%.02f",rs.getDouble("MELLETRO_REDUCAOZ_VENDA_BRUTA")).replaceAll("[^0-9]",""))) + " " );//Trecho Estatico
                                bw.newLine();

                            }
                        }
                    }

                    // Registro R03
                    // TOTALIZADORES PARCIAIS DA REDUÇÃO Z
                    try(PreparedStatement Pstmt = conn.prepareStatement("select MELLETRO_REDUCAOZ_TOT_ID,CONFIG_MELLETRO_NUM_SERIE,CONFIG_MELLETRO_MODELO,MELLETRO_REDUCAOZ_DATA,MELLETRO_REDUCAOZ_TOT_CRZ,"
                            + "MELLETRO_REDUCAOZ_TOT_CODIGO, MELLETRO_REDUCAOZ_TOT_VALOR,CONFIG_MELLETRO_NUM_USER from MELLETRO_REDUCAOZ_TOT "
                            + "inner join MELLETRO_REDUCAOZ on MELLETRO_REDUCAOZ_TOT.MELLETRO_REDUCAOZ_ID = MELLETRO_REDUCAOZ.MELLETRO_REDUCAOZ_ID "
                            + "inner join CONFIGURACOES on MELLETRO_REDUCAOZ.MELLETRO_REDUCAOZ_TERMINAL = CONFIGURACOES.CONFIG_MAC "
                            + "where MELLETRO_REDUCAOZ_DATA_MOV between '"+ dtsql.format(DataIni) +"' and '" + dtsql.format(DataFin) + "'")){

                        // Partial totals reach the configuration through their reduction, so they
                        // are filtered by the reduction's movement date and follow the same
                        // terminal-matching rule as R02.
                        try(ResultSet rs = Pstmt.executeQuery()){
                            while(rs.next()){

                                String modelo = String.format("%-20s",rs.getString("CONFIG_MELLETRO_MODELO"));
                                if(!RegisterHash(md5.MD5Text(rs.getString("MELLETRO_REDUCAOZ_TOT_ID") + rs.getString("CONFIG_MELLETRO_NUM_SERIE") + rs.getString("CONFIG_MELLETRO_MODELO") + rs.getString("CONFIG_MELLETRO_NUM_USER") + rs.getString("MELLETRO_REDUCAOZ_TOT_CRZ") + rs.getString("MELLETRO_REDUCAOZ_TOT_CODIGO") + String.format("%.02f",rs.getDouble("MELLETRO_REDUCAOZ_TOT_VALOR"))),"R03")){
                                    modelo = modelo.replace(" ", "?");
                                }

                                // The totalizer code is padded to 7 characters and its value
                                // written in thirteen cents digits.
                                bw.write("R03" + String.format("%-20s",rs.getString("CONFIG_MELLETRO_NUM_SERIE")) + " " + modelo + String.format("%02d",rs.getInt("CONFIG_MELLETRO_NUM_USER")) + String.format("%06d",rs.getInt("MELLETRO_REDUCAOZ_TOT_CRZ")) + String.format("%-7s",rs.getString("MELLETRO_REDUCAOZ_TOT_CODIGO")) + String.format("%013d",Long.parseLong(String.format("%.02f", rs.getDouble("MELLETRO_REDUCAOZ_TOT_VALOR")).replaceAll("[^0-9]",""))));
                                bw.newLine();
                            }
                        }

                    }


                    // Registro R04
                    // CUPOM FISCAL (CF), NOTA FISCAL DE CONSUMIDOR (NFC)
                    try(PreparedStatement Pstmt = conn.prepareStatement("select * from MELLETRO_REGISTROS_R04 where MELLETRO_R04_DT_INICIO between '" + dtsql.format(DataIni) + "' and '" + dtsql.format(DataFin) + "' order by MELLETRO_R04_ID",ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY,ResultSet.HOLD_CURSORS_OVER_COMMIT)){
                        try(ResultSet rs = Pstmt.executeQuery()){
                            while(rs.next()){

                                String modelo = String.format("%-20s",rs.getString("MELLETRO_R04_MODELO_ECF"));
                                // The hash concatenates raw columns, so a null name or document
                                // adds the text "null" to the digest, as Java string concatenation
                                // does; the null handling below changes only the written line.
                                if(!RegisterHash(md5.MD5Text(rs.getString("MELLETRO_R04_SN_ECF") + rs.getString("MELLETRO_R04_MODELO_ECF") + rs.getString("MELLETRO_R04_NUM_USER") + rs.getString("MELLETRO_R04_CCF_CVC_CBP") + rs.getString("MELLETRO_R04_COO") + dtsql.format(rs.getDate("MELLETRO_R04_DT_INICIO")) + String.format("%.02f",rs.getDouble("MELLETRO_R04_SUBTOTAL")) + String.format("%.02f",rs.getDouble("MELLETRO_R04_DESCONTO")) + rs.getString("MELLETRO_R04_TP_DESC") + String.format("%.02f",rs.getDouble("MELLETRO_R04_ACRESCIMO")) + rs.getString("MELLETRO_R04_TP_ACRESC") + String.format("%.02f",rs.getDouble("MELLETRO_R04_TOT_LIQUIDO")) + rs.getString("MELLETRO_R04_IND_CANC") + String.format("%.02f",rs.getDouble("MELLETRO_R04_CANC_A_D")) + rs.getString("MELLETRO_R04_NOME") + rs.getString("MELLETRO_R04_CPF_CNPJ") + rs.getString("MELLETRO_R04_SERIE_NF") + rs.getString("MELLETRO_R04_NUMERO_NF")),"R04")){
                                    modelo = modelo.replace(" ","?");
                                }

                                String nome = rs.getString("MELLETRO_R04_NOME");
                                String cpf = rs.getString("MELLETRO_R04_CPF_CNPJ");

                                // A null name becomes empty and prints as 40 spaces; a null
                                // document becomes "0" and prints as 14 zeros. A non-null document
                                // keeps only digits, and the "0" prefix in the write lets an
                                // all-punctuation value parse as 0.
                                if(nome == null){
                                    nome = "";
                                }

                                if(cpf != null){
                                    cpf = cpf.replaceAll("[^0-9]", "");
                                }else{
                                    cpf = "0";
                                }

                                // ORDEM_A_D is written but not hashed; subtotal and net total use
                                // fourteen cents digits, while discount, increase and cancelled
                                // amount use thirteen, each followed by its indicator copied as
                                // stored.
                                bw.write("R04" + String.format("%-20s",rs.getString("MELLETRO_R04_SN_ECF")) + " " + modelo + String.format("%02d",rs.getInt("MELLETRO_R04_NUM_USER")) + String.format("%09d",rs.getInt("MELLETRO_R04_CCF_CVC_CBP")) + String.format("%09d",rs.getInt("MELLETRO_R04_COO")) + dtarq.format(rs.getDate("MELLETRO_R04_DT_INICIO")) + String.format("%014d",Long.parseLong(String.format("%.02f", rs.getDouble("MELLETRO_R04_SUBTOTAL")).replaceAll("[^0-9]",""))) + String.format("%013d",Long.parseLong(String.format("%.02f", rs.getDouble("MELLETRO_R04_DESCONTO")).replaceAll("[^0-9]","")))+ rs.getString("MELLETRO_R04_TP_DESC") + String.format("%013d",Long.parseLong(String.format("%.02f", rs.getDouble("MELLETRO_R04_ACRESCIMO")).replaceAll("[^0-9]",""))) + rs.getString("MELLETRO_R04_TP_ACRESC") + String.format("%014d",Long.parseLong(String.format("%.02f", rs.getDouble("MELLETRO_R04_TOT_LIQUIDO")).replaceAll("[^0-9]","")))+ rs.getString("MELLETRO_R04_IND_CANC") + String.format("%013d",Long.parseLong(String.format("%.02f",rs.getDouble("MELLETRO_R04_CANC_A_D")).replaceAll("[^0-9]","")))+rs.getString("MELLETRO_R04_ORDEM_A_D") + String.format("%-40s",nome) + String.format("%014d",Long.parseLong("0"+cpf)));
                                bw.newLine();

                            }
                        }
                    }

                    // Registro R05
                    // CUPOM FISCAL (CF), NOTA FISCAL DE CONSUMIDOR (NFC) - ITENS
                    try(PreparedStatement Pstmt = conn.prepareStatement("select * from MELLETRO_REGISTROS_R05 where MELLETRO_R05_DATA between '" + dtsql.format(DataIni) + "' and '" + dtsql.format(DataFin) + "' order by MELLETRO_R05_ID",ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY,ResultSet.HOLD_CURSORS_OVER_COMMIT)){
                        try(ResultSet rs = Pstmt.executeQuery()){
                            while(rs.next()){

                                String modelo = String.format("%-20s",rs.getString("MELLETRO_R05_MODELO_ECF"));
                                // Quantity is hashed with three decimals and the cancellation
                                // amounts with two.
                                if(!RegisterHash(md5.MD5Text(rs.getString("MELLETRO_R05_SN_ECF") + rs.getString("MELLETRO_R05_MODELO_ECF") + rs.getString("MELLETRO_R05_NUM_USER") + rs.getString("MELLETRO_R05_COO") + rs.getString("MELLETRO_R05_CCF_CVC_CBP") + rs.getString("MELLETRO_R05_NUM_ITEM") + rs.getString("MELLETRO_R05_CODIGO") + rs.getString("MELLETRO_R05_DESCRICAO") + String.format("%.03f",rs.getDouble("MELLETRO_R05_QNT")) + rs.getString("MELLETRO_R05_UNIDADE") + String.format("%.02f",rs.getDouble("MELLETRO_R05_VAL_UNI")) + String.format("%.02f",rs.getDouble("MELLETRO_R05_DESCONTO")) + String.format("%.02f",rs.getDouble("MELLETRO_R05_ACRESCIMO")) + String.format("%.02f",rs.getDouble("MELLETRO_R05_VAL_LIQUIDO")) + rs.getString("MELLETRO_R05_TOTALIZADOR") + rs.getString("MELLETRO_R05_IND_CANC") + String.format("%.02f",rs.getDouble("MELLETRO_R05_QNT_CANC")) + String.format("%.02f",rs.getDouble("MELLETRO_R05_VAL_CANC")) + String.format("%.02f",rs.getDouble("MELLETRO_R05_ACREC_CANC")) + rs.getString("MELLETRO_R05_IND_ARREDON") + rs.getString("MELLETRO_R05_IND_PRODU") + rs.getString("MELLETRO_R05_CASAS_QNT") + rs.getString("MELLETRO_R05_CASAS_VAL") + dtsql.format(rs.getDate("MELLETRO_R05_DATA"))),"R05")){
                                    modelo = modelo.replace(" ", "?");
                                }

                                String produto = rs.getString("MELLETRO_R05_DESCRICAO");
                                String und = rs.getString("MELLETRO_R05_UNIDADE");

                                // Description and unit are cut to 100 and 3 characters because
                                // %-100s and %-3s only pad.
                                if(produto.length()>100){
                                    produto = produto.substring(0,100);
                                }

                                if(und.length() > 3){
                                    und = und.substring(0,3);
                                }

                                // Quantity prints in seven digits with three decimals, e.g. 1.5
                                // becomes "0001500". The three cancellation fields are written as
                                // literal zeros and a fixed "T" precedes the production indicator,
                                // so QNT_CANC, VAL_CANC, ACREC_CANC and IND_ARREDON reach only the
                                // hash.
                                bw.write("R05" + String.format("%-20s",rs.getString("MELLETRO_R05_SN_ECF")) + " " + modelo + String.format("%02d",rs.getInt("MELLETRO_R05_NUM_USER")) + String.format("%09d",rs.getInt("MELLETRO_R05_COO")) + String.format("%09d",rs.getInt("MELLETRO_R05_CCF_CVC_CBP")) + String.format("%03d",rs.getInt("MELLETRO_R05_NUM_ITEM")) + String.format("%-14s",rs.getString("MELLETRO_R05_CODIGO")) + String.format("%-100s",produto) + String.format("%07d",Long.parseLong(String.format("%.03f", rs.getDouble("MELLETRO_R05_QNT")).replaceAll("[^0-9]",""))) + String.format("%-3s",und) + String.format("%08d",Long.parseLong(String.format("%.02f",rs.getDouble("MELLETRO_R05_VAL_UNI")).replaceAll("[^0-9]",""))) + String.format("%08d",Long.parseLong(String.format("%.02f", rs.getDouble("MELLETRO_R05_DESCONTO")).replaceAll("[^0-9]",""))) + String.format("%08d",Long.parseLong(String.format("%.02f", rs.getDouble("MELLETRO_R05_ACRESCIMO")).replaceAll("[^0-9]",""))) + String.format("%014d",Long.parseLong(String.format("%.02f",rs.getDouble("MELLETRO_R05_VAL_LIQUIDO")).replaceAll("[^0-9]",""))) + String.format("%-7s", rs.getString("MELLETRO_R05_TOTALIZADOR")) + rs.getString("MELLETRO_R05_IND_CANC") + String.format("%07d",0) + String.format("%013d",0) + String.format("%013d",0)+ "T" + rs.getString("MELLETRO_R05_IND_PRODU") + rs.getString("MELLETRO_R05_CASAS_QNT") + rs.getString("MELLETRO_R05_CASAS_VAL"));
                                bw.newLine();

                            }
                        }
                    }

                    // Registro R06
                    // DOCUMENTOS EMITIDOS PELO ECF
                    try(PreparedStatement Pstmt = conn.prepareStatement("select CONFIG_MELLETRO_NUM_SERIE, CONFIG_MELLETRO_MODELO, CONFIG_MELLETRO_NUM_USER, " +
                            "MELLETRO_DOCUMENTOS_COO, MELLETRO_DOCUMENTOS_GNF, MELLETRO_DOCUMENTOS_GRG, MELLETRO_DOCUMENTOS_CDC, " +
                            "MELLETRO_DOCUMENTOS_DENOMINACAO, MELLETRO_DOCUMENTOS_DT_EMISSAO, MELLETRO_DOCUMENTOS_ID from MELLETRO_DOCUMENTOS " +
                            "inner join CONFIGURACOES on MELLETRO_DOCUMENTOS.MELLETRO_DOCUMENTOS_TERMINAL = CONFIGURACOES.CONFIG_MAC " +
                            "where cast(MELLETRO_DOCUMENTOS_DT_EMISSAO as DATE) between '"+ dtsql.format(DataIni) + "' and '" + dtsql.format(DataFin) + "'")){

                        // Documents are joined to configuration by terminal MAC like R02, and the
                        // emission timestamp is cast to a date so the range compares whole days.
                        try(ResultSet rs = Pstmt.executeQuery()){
                            while(rs.next()){
                                String modelo = String.format("%-20s",rs.getString("CONFIG_MELLETRO_MODELO"));

                                if(!RegisterHash(md5.MD5Text(rs.getString("MELLETRO_DOCUMENTOS_ID") + rs.getString("CONFIG_MELLETRO_NUM_SERIE") + rs.getString("CONFIG_MELLETRO_MODELO") + rs.getString("CONFIG_MELLETRO_NUM_USER") + rs.getString("MELLETRO_DOCUMENTOS_COO") + rs.getString("MELLETRO_DOCUMENTOS_GNF") + rs.getString("MELLETRO_DOCUMENTOS_GRG") + rs.getString("MELLETRO_DOCUMENTOS_CDC") + rs.getString("MELLETRO_DOCUMENTOS_DENOMINACAO") + timestamp.format(rs.getTimestamp("MELLETRO_DOCUMENTOS_DT_EMISSAO"))),"R06")){
                                    modelo = modelo.replace(" " ,"?");
                                }

                                // DENOMINACAO is written unpadded, so its stored length shifts the
                                // date and time that follow it; GNF and GRG print in six digits
                                // and CDC in four.
                                bw.write("R06" + String.format("%-20s",rs.getString("CONFIG_MELLETRO_NUM_SERIE")) + " " + modelo + String.format("%02d",rs.getInt("CONFIG_MELLETRO_NUM_USER")) + String.format("%09d",rs.getInt("MELLETRO_DOCUMENTOS_COO")) + String.format("%06d",rs.getInt("MELLETRO_DOCUMENTOS_GNF")) + String.format("%06d",rs.getInt("MELLETRO_DOCUMENTOS_GRG")) + String.format("%04d",rs.getInt("MELLETRO_DOCUMENTOS_CDC")) + rs.getString("MELLETRO_DOCUMENTOS_DENOMINACAO") + dtarq.format(rs.getDate("MELLETRO_DOCUMENTOS_DT_EMISSAO")) + timearq.format(rs.getTimestamp("MELLETRO_DOCUMENTOS_DT_EMISSAO")));
                                bw.newLine();

                            }
                        }

                    }

                    // Registro R07
                    // MEIOS DE PAGAMENTO
                    try(PreparedStatement Pstmt = conn.prepareStatement("select * from MELLETRO_REGISTROS_R07 where MELLETRO_R07_DATA between '" + dtsql.format(DataIni) + "' and '" + dtsql.format(DataFin) + "' order by MELLETRO_R07_ID",ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY,ResultSet.HOLD_CURSORS_OVER_COMMIT)){
                        try(ResultSet rs = Pstmt.executeQuery()){
                            while(rs.next()){

                                String modelo = String.format("%-20s",rs.getString("MELLETRO_R07_MODELO_ECF"));
                                String forma_pag = rs.getString("MELLETRO_R07_MEIO_PGTO");
                                // The hash takes the full payment name, while the written name is
                                // cut to 15 characters below and then padded to 15.
                                if(!RegisterHash(md5.MD5Text(rs.getString("MELLETRO_R07_SN_ECF") + rs.getString("MELLETRO_R07_MODELO_ECF") + rs.getString("MELLETRO_R07_NUM_USER") + rs.getString("MELLETRO_R07_COO") + rs.getString("MELLETRO_R07_CCF") + rs.getString("MELLETRO_R07_GNF") + rs.getString("MELLETRO_R07_MEIO_PGTO") + String.format("%.02f",rs.getDouble("MELLETRO_R07_VALOR_PAGO")) + rs.getString("MELLETRO_R07_IND_ESTORNO") + String.format("%.02f",rs.getDouble("MELLETRO_R07_VALOR_ESTORNO")) + dtsql.format(rs.getDate("MELLETRO_R07_DATA"))),"R07")){
                                    modelo = modelo.replace(" ","?");
                                }

                                if(forma_pag.length() > 15){
                                    forma_pag = forma_pag.substring(0,15);
                                }

                                // Paid and reversed values use thirteen cents digits around the
                                // reversal indicator.
                                bw.write("R07" + String.format("%-20s",rs.getString("MELLETRO_R07_SN_ECF")) + " " + modelo + String.format("%02d",rs.getInt("MELLETRO_R07_NUM_USER")) + String.format("%09d",rs.getInt("MELLETRO_R07_COO")) + String.format("%09d",rs.getInt("MELLETRO_R07_CCF")) + String.format("%06d",rs.getInt("MELLETRO_R07_GNF")) + String.format("%-15s",forma_pag) + String.format("%013d",Long.parseLong(String.format("%.02f", rs.getDouble("MELLETRO_R07_VALOR_PAGO")).replaceAll("[^0-9]",""))) + rs.getString("MELLETRO_R07_IND_ESTORNO") + String.format("%013d",Long.parseLong(String.format("%.02f", rs.getDouble("MELLETRO_R07_VALOR_ESTORNO")).replaceAll("[^0-9]","")))  );
                                bw.newLine();

                            }
                        }
                    }

                    //Registro J1 - Resumo do documento fiscal referenciado
                    try(PreparedStatement Pstmt = conn.prepareStatement("select * from MELLETRO_REGISTROS_J1 where MELLETRO_J1_DATA between '" + dtsql.format(DataIni) + "' and '" + dtsql.format(DataFin) + "'")){
                        // J1 has no ORDER BY, so its lines come in whatever order the database
                        // returns, as with E3, H2, R02, R03, R06 and J2.
                        try(ResultSet rs = Pstmt.executeQuery()){
                            while (rs.next()){
                                // Here the marked field is the two-character document type, so a
                                // one-character type shows as that character followed by '?'.
                                String tipo_doc = String.format("%-2s",rs.getString("MELLETRO_J1_TIPO_DOC"));
                                if(!RegisterHash(md5.MD5Text(rs.getString("MELLETRO_J1_CNPJ_EMISSOR") + dtsql.format(rs.getDate("MELLETRO_J1_DATA")) + String.format("%.02f",rs.getDouble("MELLETRO_J1_SUBTOTAL")) + String.format("%.02f",rs.getDouble("MELLETRO_J1_DESCONTO")) + rs.getString("MELLETRO_J1_IND_DESC") + String.format("%.02f",rs.getDouble("MELLETRO_J1_ACRESCIMO")) + rs.getString("MELLETRO_J1_IND_ACRESC") + String.format("%.02f",rs.getDouble("MELLETRO_J1_TOTAL_LIQUIDO")) + rs.getString("MELLETRO_J1_IND_CANC") + String.format("%.02f",rs.getDouble("MELLETRO_J1_CANC_ACRESC")) + rs.getString("MELLETRO_J1_NOME") + rs.getString("MELLETRO_J1_CPF") + rs.getString("MELLETRO_J1_NUMERO_NOTA") + rs.getString("MELLETRO_J1_SERIE_NOTA") + rs.getString("MELLETRO_J1_CHAVE_ACESSO") + rs.getString("MELLETRO_J1_TIPO_DOC")),"J1")){
                                    tipo_doc = tipo_doc.replace(" ", "?");
                                }
                                // The issuer CNPJ is reduced to digits, the CPF uses the "0"
                                // prefix so an empty value prints as zeros, the note number prints
                                // in ten digits, the series is padded to 3, and the access key is
                                // copied as stored.
                                bw.write("J1"+rs.getString("MELLETRO_J1_CNPJ_EMISSOR").replaceAll("[^0-9]", "") + dtarq.format(rs.getDate("MELLETRO_J1_DATA")) + String.format("%014d",Long.parseLong(String.format("%.02f",rs.getDouble("MELLETRO_J1_SUBTOTAL")).replaceAll("[^0-9]",""))) + String.format("%013d",Long.parseLong(String.format("%.02f",rs.getDouble("MELLETRO_J1_DESCONTO")).replaceAll("[^0-9]",""))) + rs.getString("MELLETRO_J1_IND_DESC") + String.format("%013d",Long.parseLong(String.format("%.02f",rs.getDouble("MELLETRO_J1_ACRESCIMO")).replaceAll("[^0-9]",""))) + rs.getString("MELLETRO_J1_IND_ACRESC") + String.format("%014d",Long.parseLong(String.format("%.02f",rs.getDouble("MELLETRO_J1_TOTAL_LIQUIDO")).replaceAll("[^0-9]",""))) + rs.getString("MELLETRO_J1_IND_CANC") + String.format("%013d",Long.parseLong(String.format("%.02f",rs.getDouble("MELLETRO_J1_CANC_ACRESC")).replaceAll("[^0-9]",""))) + rs.getString("MELLETRO_J1_ORDEM_A_D") + String.format("%-40s",rs.getString("MELLETRO_J1_NOME")) + String.format("%014d",Long.parseLong("0"+rs.getString("MELLETRO_J1_CPF").replaceAll("[^0-9]",""))) + String.format("%010d",rs.getInt("MELLETRO_J1_NUMERO_NOTA")) + String.format("%-3s", rs.getString("MELLETRO_J1_SERIE_NOTA")) + rs.getString("MELLETRO_J1_CHAVE_ACESSO") + tipo_doc);
                                bw.newLine();

                            }
                        }
                    }

                    //Registro J2 - Itens do documento fiscal referenciado
                    try(PreparedStatement Pstmt = conn.prepareStatement("select * from MELLETRO_REGISTROS_J2 where MELLETRO_J2_DATA between '" + dtsql.format(DataIni) + "' and '" + dtsql.format(DataFin) + "'")){
                        try(ResultSet rs = Pstmt.executeQuery()){
                            while (rs.next()){
                                String tipo_doc = String.format("%-2s",rs.getString("MELLETRO_J2_TIPO_DOC"));
                                if(!RegisterHash(md5.MD5Text(rs.getString("MELLETRO_J2_CNPJ_EMISSOR") + dtsql.format(rs.getDate("MELLETRO_J2_DATA")) + rs.getString("MELLETRO_J2_NUM_ITEM") + rs.getString("MELLETRO_J2_CODIGO") + rs.getString("MELLETRO_J2_DESCRICAO") + String.format("%.03f",rs.getDouble("MELLETRO_J2_QNT")) + rs.getString("MELLETRO_J2_UND") + String.format("%.02f",rs.getDouble("MELLETRO_J2_VALOR_UNI")) + String.format("%.02f",rs.getDouble("MELLETRO_J2_DESCONTO")) + String.format("%.02f",rs.getDouble("MELLETRO_J2_ACRESCIMO")) + String.format("%.02f",rs.getDouble("MELLETRO_J2_TOTAL_LIQUIDO")) + rs.getString("MELLETRO_J2_TOTALIZADOR") + rs.getString("MELLETRO_J2_CASAS_QNT") + rs.getString("MELLETRO_J2_CASAS_VALOR") + rs.getString("MELLETRO_J2_NUMERO_NOTA") + rs.getString("MELLETRO_J2_SERIE_NOTA") + rs.getString("MELLETRO_J2_CHAVE_ACESSO") + rs.getString("MELLETRO_J2_TIPO_DOC")),"J2")){
                                    tipo_doc = tipo_doc.replace(" ", "?");
                                }
                                // Unlike J1, the issuer CNPJ is written as stored; description is
                                // padded to 100 but not cut, quantity follows the seven-digit
                                // three-decimal rule of R05, and the decimal-place indicators are
                                // copied as stored.
                                bw.write("J2"+rs.getString("MELLETRO_J2_CNPJ_EMISSOR") + dtarq.format(rs.getDate("MELLETRO_J2_DATA")) + String.format("%03d",rs.getInt("MELLETRO_J2_NUM_ITEM")) + String.format("%-14s",rs.getString("MELLETRO_J2_CODIGO")) + String.format("%-100s",rs.getString("MELLETRO_J2_DESCRICAO")) + String.format("%07d",Long.parseLong(String.format("%.03f",rs.getDouble("MELLETRO_J2_QNT")).replaceAll("[^0-9]",""))) + String.format("%-3s",rs.getString("MELLETRO_J2_UND")) + String.format("%08d",Long.parseLong(String.format("%.02f",rs.getDouble("MELLETRO_J2_VALOR_UNI")).replaceAll("[^0-9]",""))) + String.format("%08d",Long.parseLong(String.format("%.02f",rs.getDouble("MELLETRO_J2_DESCONTO")).replaceAll("[^0-9]",""))) + String.format("%08d",Long.parseLong(String.format("%.02f",rs.getDouble("MELLETRO_J2_ACRESCIMO")).replaceAll("[^0-9]",""))) + String.format("%014d",Long.parseLong(String.format("%.02f",rs.getDouble("MELLETRO_J2_TOTAL_LIQUIDO")).replaceAll("[^0-9]",""))) + String.format("%-7s", rs.getString("MELLETRO_J2_TOTALIZADOR")) + rs.getString("MELLETRO_J2_CASAS_QNT") + rs.getString("MELLETRO_J2_CASAS_VALOR") + String.format("%010d",rs.getInt("MELLETRO_J2_NUMERO_NOTA")) + String.format("%-3s", rs.getString("MELLETRO_J2_SERIE_NOTA")) + rs.getString("MELLETRO_J2_CHAVE_ACESSO") + tipo_doc);
                                bw.newLine();

                            }
                        }
                    }

                }
            }
            // Reached only when every section ran and both the writer and the connection closed.
            info = true;
            // The message joins the working directory and ARQ with '/', so it shows the real
            // location only when ARQ is relative.
            JOptionPane.showMessageDialog(null, "Arquivo "+ARQ+" salvo no diretório "+System.getProperty("user.dir")+"/"+ARQ);
        }catch(IOException | NumberFormatException | SQLException e){
            // Only the three listed types are caught; for them the trace prints and a dialog shows
            // the message, and other runtime exceptions propagate to the caller.
            e.printStackTrace();
            JOptionPane.showMessageDialog(null,e.toString());

        }
        return info;
    }

    /**
     * Returns true when REGISTER_HASH has a row with this digest under this record tag; the digest
     * and tag are inlined into the SQL text. Each call opens and closes its own connection, one
     * per exported row. On SQLException it shows a dialog and returns false, which the caller
     * treats as unregistered and marks the row with '?'.
     */
    private static boolean RegisterHash(String md5,String type){

        boolean info = false;

        try(Connection conn = Class_Conexao.GetConnection()){
            try(PreparedStatement Pstmt = conn.prepareStatement("select REGISTER_HASH_ID from REGISTER_HASH where REGISTER_HASH_MD5='"+md5+"' and REGISTER_HASH_TABLE='"+type+"'")){
                try(ResultSet rs = Pstmt.executeQuery()){
                    // rs.next() is true on the first match, so several matching rows count the
                    // same as one.
                    info = rs.next();
                }
            }
        }catch(SQLException e){
            JOptionPane.showMessageDialog(null,e.toString());
        }

        return info;

    }

}
