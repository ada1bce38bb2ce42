package melletro;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.JOptionPane;

import plugins.MD5;

import variaveis.Class_Variaveis_PAF_ECF;

/**
 * Holds only static methods and no fields, so no state is shared between calls apart from the
 * database and the Class_Variaveis_PAF_ECF values read on each call.
 */
public class Class_Atualiza_Registros_MELLETRO {

    /**
     * Adds every payment line of one document into the A2 daily totals. A non-null ccf selects
     * sale payment lines by CCF. Otherwise nfe_id selects NF-e payment lines, and tipo_doc is
     * passed through unchanged in both cases. The result is true only if the date parsed, the
     * query ran and every SearchRegisterA2 call succeeded. A document with no payment lines also
     * returns true.
     */
    public static boolean UpdateRegisterA2(String ccf, String nfe_id, Integer tipo_doc) {
        boolean info = true;
        try {
            // The register date is the day part of Class_MELLETRO.DataHoraImperssora() read with
            // dd.MM.yyyy. SimpleDateFormat.parse(String) ignores text after the matched pattern.
            // If the text does not start with a day.month.year date, ParseException ends the
            // method before any A2 row is touched.
            SimpleDateFormat date = new SimpleDateFormat("dd.MM.yyyy");
            java.util.Date data = new java.sql.Date(date.parse(Class_MELLETRO.DataHoraImperssora()).getTime());
            // This connection only reads payment lines. SearchRegisterA2 opens a second connection
            // for every line and does all the writing there.
            try (Connection conn = Class_Conexao.GetConnection();) {
                if (ccf != null) {
                    // VENDA_FORMA_PAG > 0 leaves out the zero-method lines, which are the ones
                    // UpdateRegisterH2 reads. The query has no terminal filter, so every sale row
                    // with this CCF contributes its lines.
                    try (PreparedStatement Pstmt = conn.prepareStatement("select FORMA_PAG_DESC, VENDA_F_PAG_VALOR from VENDAS_FORMAS_PAG inner join VENDAS on VENDAS_FORMAS_PAG.VENDA_ID = VENDAS.VENDA_ID inner join FORMAS_PAGAMENTO on VENDAS_FORMAS_PAG.VENDA_FORMA_PAG = FORMAS_PAGAMENTO.FORMA_PAG_ID where VENDA_MELLETRO_CCF=? and VENDA_FORMA_PAG > 0", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT)) {
                        Pstmt.setString(1, ccf);
                        try (ResultSet rs = Pstmt.executeQuery()) {
                            while (rs.next()) {
                                // A failing line only sets info to false. The loop keeps adding
                                // the remaining lines, so a partial failure still leaves earlier
                                // and later lines applied.
                                if (!SearchRegisterA2(data, rs.getString(1), tipo_doc, rs.getDouble(2))) {
                                    info = false;
                                }
                            }
                        }
                    }
                } else {
                    // 'not containing' is a substring test, so any payment type whose text
                    // includes 'Troco' is skipped. The NFE_STATUS join keeps only notes that have
                    // a status row.
                    try (PreparedStatement Pstmt = conn.prepareStatement("select NFE_TP_PAG_TIPO, NFE_TP_PAG_VALOR from NFE_TIPOS_PAGAMENTOS inner join NFE_DADOS on NFE_TIPOS_PAGAMENTOS.NFE_ID = NFE_DADOS.NFE_DADOS_ID inner join NFE_STATUS on NFE_DADOS.NFE_DADOS_ID = NFE_STATUS.NFE_ID where NFE_DADOS.NFE_DADOS_ID=? and NFE_TP_PAG_TIPO not containing ('Troco')", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT)) {
                        Pstmt.setString(1, nfe_id);
                        try (ResultSet rs = Pstmt.executeQuery()) {
                            while (rs.next()) {
                                // The first five characters of the type text are cut off and the
                                // rest is trimmed before it becomes the payment method. For a
                                // seven-character type 'ABCDEFG' the method is 'FG'. A type
                                // shorter than five characters throws
                                // StringIndexOutOfBoundsException, which the catch below does not
                                // cover.
                                if (!SearchRegisterA2(data, rs.getString(1).substring(5, rs.getString(1).length()).trim(), tipo_doc, rs.getDouble(2))) {
                                    info = false;
                                }
                            }
                        }
                    }
                }
            }
        } catch (SQLException | ParseException e) {
            // The same handling closes every database method here: print the trace, show the
            // message in a dialog with no parent window, and return false instead of rethrowing.
            // Callers learn of the failure only from the boolean.
            e.printStackTrace();
            info = false;
            JOptionPane.showMessageDialog(null, e.toString());
        }
        // true means no SQL or parse error was caught, including the case where nothing matched.
        return info;
    }

    /**
     * Adds valor to the A2 row for one date, accent-free payment method and tipo_doc, creating the
     * row when none exists. It then replaces that row's hash. Returns false when an SQL or parse
     * error is caught.
     */
    private static boolean SearchRegisterA2(java.util.Date data, String forma_pgto, Integer tipo_doc, Double valor) {
        boolean info = true;
        try {
            MD5 md5 = new MD5();
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            // id stays 0 if the insert below returns no key, and the hash row is then written
            // under '0'.
            Integer id = 0;
            try (Connection conn = Class_Conexao.GetConnection();) {
                try (PreparedStatement Pstmt = conn.prepareStatement("select MELLETRO_A2_ID, MELLETRO_A2_VALOR from MELLETRO_REGISTROS_A2 where MELLETRO_A2_DATA=? and MELLETRO_A2_MEIO_PGTO=? and MELLETRO_A2_COD_TIPO=?", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT)) {
                    // Formatting and re-parsing with dd.MM.yyyy cuts the time off, so the
                    // comparison uses midnight of the day. The insert stores the same value, so
                    // later lookups find the row.
                    Pstmt.setDate(1, new java.sql.Date(df.parse(df.format(data)).getTime()));
                    // The method text is accent-stripped for the lookup, the insert and the hash
                    // alike. 'Cartão' and 'Cartao' therefore share one A2 row.
                    Pstmt.setString(2, removeAccents(forma_pgto));
                    // tipo_doc is bound as text here but as an int on insert. A null tipo_doc
                    // would bind the text 'null' here and fail in setInt below.
                    Pstmt.setString(3, String.valueOf(tipo_doc));
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        // Only the first matching row is updated, so a duplicate A2 key would
                        // leave the others untouched.
                        if (rs.next()) {
                            id = rs.getInt(1);
                            // The stored total plus this line is rounded to two decimals by
                            // formatting. The default locale may print a comma, so it is swapped
                            // for a dot before parsing back. For example, 12.30 stored plus 7.45
                            // gives '19,75' or '19.75', then 19.75. From here on, valor holds the
                            // new total, and the hash below uses it.
                            valor = (Double.parseDouble(String.format("%.02f", rs.getDouble(2) + valor).replace(",", ".")));
                            // The update targets the id read from the lookup and writes the
                            // already rounded total; rounding twice leaves 19.75 unchanged.
                            try (PreparedStatement Pstmt1 = conn.prepareStatement("update MELLETRO_REGISTROS_A2 set MELLETRO_A2_VALOR=? where MELLETRO_A2_ID='" + id + "'")) {
                                Pstmt1.setDouble(1, Double.parseDouble(String.format("%.02f", valor).replace(",", ".")));
                                Pstmt1.executeUpdate();
                            }
                            // The previous A2 hash is removed here. The single insert after the
                            // if/else then leaves one hash reflecting the new total rather than a
                            // stale one beside it.
                            try (PreparedStatement Pstmt1 = conn.prepareStatement("delete from REGISTER_HASH where REGISTER_HASH_TABLE='A2' and REGISTER_HASH_COLS='" + id + "'")) {
                                Pstmt1.executeUpdate();
                            }
                        } else {
                            // The method is stored with accents removed, as the lookup above
                            // compares it.
                            try (PreparedStatement Pstmt1 = conn.prepareStatement("insert into MELLETRO_REGISTROS_A2(MELLETRO_A2_DATA,MELLETRO_A2_MEIO_PGTO,MELLETRO_A2_COD_TIPO,MELLETRO_A2_VALOR) values(?,?,?,?) returning MELLETRO_A2_ID")) {
                                // A new row starts with this line's amount alone, rounded to two
                                // decimals, at midnight of the register date.
                                Pstmt1.setDate(1, new java.sql.Date(df.parse(df.format(data)).getTime()));
                                Pstmt1.setString(2, removeAccents(forma_pgto));
                                Pstmt1.setInt(3, tipo_doc);
                                Pstmt1.setDouble(4, Double.parseDouble(String.format("%.02f", valor).replace(",", ".")));
                                // 'returning MELLETRO_A2_ID' makes the insert produce a result
                                // row, so it is run with executeQuery to read the generated key.
                                ResultSet rs1 = Pstmt1.executeQuery();
                                if (rs1.next()) {
                                    id = rs1.getInt(1);
                                }
                            }
                        }
                        // This runs after both branches, so both the updated and the newly
                        // inserted A2 row get a fresh hash under their id.
                        try (PreparedStatement Pstmt1 = conn.prepareStatement("insert into REGISTER_HASH(REGISTER_HASH_TABLE,REGISTER_HASH_COLS,REGISTER_HASH_MD5,REGISTER_HASH_DATE) values(?,?,?,?)")) {
                            Pstmt1.setString(1, "A2");
                            Pstmt1.setString(2, String.valueOf(id));
                            // The hash text is the date, method, type digits and two-decimal total
                            // joined without separators. Method 'Cartao', type 1 and total 19.75
                            // contribute 'Cartao119.75' after the date. The total is formatted
                            // without the comma swap, so the hashed text follows the default
                            // locale.
                            Pstmt1.setString(3, md5.MD5Text(df.format(data) + removeAccents(forma_pgto) + tipo_doc + String.format("%.02f", valor)));
                            // REGISTER_HASH_DATE is the day the hash was written, truncated to
                            // midnight, not the register date.
                            Pstmt1.setDate(4, new java.sql.Date(df.parse(df.format(new java.util.Date())).getTime()));
                            Pstmt1.execute();
                        }
                    }
                }
            }
        } catch (SQLException | ParseException e) {
            e.printStackTrace();
            info = false;
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return info;
    }

    /**
     * Writes only a hash for an existing MELLETRO_DOCUMENTO_BASE row, never the row itself. No
     * earlier E3 hash for the id is removed first, so each call adds one more REGISTER_HASH row.
     * An id that matches nothing writes nothing and returns true.
     */
    protected static boolean UpdateRegisterE3(Integer id) {
        boolean info = true;
        try {
            MD5 md5 = new MD5();
            SimpleDateFormat timestamp = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            try (Connection conn = Class_Conexao.GetConnection();) {
                // The id is placed inside quotes in the SQL text, so a null id becomes 'null' and
                // matches nothing. Only the first returned row is hashed.
                try (PreparedStatement Pstmt = conn.prepareStatement("select MELLETRO_DOC_BASE_ID,MELLETRO_DOC_BASE_SN,MELLETRO_DOC_BASE_TIPO,MELLETRO_DOC_BASE_MARCA,MELLETRO_DOC_BASE_MODELO,MELLETRO_DOC_BASE_DATA from MELLETRO_DOCUMENTO_BASE where MELLETRO_DOC_BASE_ID='" + id + "' order by MELLETRO_DOC_BASE_ID", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT);
                        ResultSet rs = Pstmt.executeQuery()) {
                    if (rs.next()) {
                        try (PreparedStatement Pstmt1 = conn.prepareStatement("insert into REGISTER_HASH(REGISTER_HASH_TABLE,REGISTER_HASH_COLS,REGISTER_HASH_MD5,REGISTER_HASH_DATE) values(?,?,?,?)")) {
                            Pstmt1.setString(1, "E3");
                            Pstmt1.setString(2, rs.getString(1));
                            // The hash covers id, serial, type, brand and model as text, then the
                            // base date formatted with seconds. getString returns null for a SQL
                            // NULL, and null concatenates as 'null'. A NULL date makes format
                            // throw NullPointerException, which is not caught here.
                            Pstmt1.setString(3, md5.MD5Text(rs.getString(1) + rs.getString(2) + rs.getString(3) + rs.getString(4) + rs.getString(5) + timestamp.format(rs.getTimestamp(6))));
                            Pstmt1.setDate(4, new java.sql.Date(df.parse(df.format(new java.util.Date())).getTime()));
                            Pstmt1.execute();
                        }
                    }
                }
            }
        } catch (SQLException | ParseException e) {
            e.printStackTrace();
            info = false;
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return info;
    }

    /**
     * Adds one H2 row for a sale on this terminal whose change was given by card. It reads the
     * zero-method payment line with VENDA_F_PAG_TROCO_CARD 'S' and requires a customer document.
     * Only the first matching line is used. Nothing is deleted first, so calling it again for the
     * same CCF adds another H2 row and hash.
     */
    protected static boolean UpdateRegisterH2(String ccf) {
        boolean info = true;
        try {
            MD5 md5 = new MD5();
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            try (Connection conn = Class_Conexao.GetConnection();) {
                // The join on CONFIG_MAC together with the CONFIG_MAC parameter restricts the sale
                // to this terminal's SYSTEM_ID. cast(VENDA_DATA as date) drops the time before it
                // is formatted below.
                try (PreparedStatement Pstmt = conn.prepareStatement("select VENDA_MELLETRO_COO,VENDA_MELLETRO_CCF,VENDA_F_PAG_VALOR,cast(VENDA_DATA as date),VENDA_NFCE_CLIENTE_CPF from VENDAS inner join VENDAS_FORMAS_PAG on VENDAS.VENDA_ID = VENDAS_FORMAS_PAG.VENDA_ID inner join CONFIGURACOES on VENDAS.VENDA_TERMINAL = CONFIGURACOES.CONFIG_MAC where VENDA_FORMA_PAG = 0 and VENDA_F_PAG_TROCO_CARD = 'S' and VENDA_MELLETRO_CCF=? and VENDA_NFCE_CLIENTE_CPF is not null and CONFIG_MAC=?", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT)) {
                    Pstmt.setString(1, ccf);
                    Pstmt.setString(2, Class_Variaveis_PAF_ECF.SYSTEM_ID);
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        // No matching line means no H2 row and a true return.
                        if (rs.next()) {
                            Integer id = 0;

                            // the document digits decide whether it is a CPF, a CNPJ or another title
                            String cpf = "";
                            String titulo = "";
                            String cnpj = "";
                            // Punctuation is removed before counting digits. '123.456.789-09' has
                            // 11 digits and fills cpf. A 14-digit value fills cnpj. Any other
                            // length, even zero, fills titulo. The two unused fields stay empty
                            // strings in both the row and the hash.
                            switch (rs.getString(5).replaceAll("[^0-9]", "").length()) {
                                case 11:
                                    cpf = rs.getString(5).replaceAll("[^0-9]", "");
                                    break;
                                case 14:
                                    cnpj = rs.getString(5).replaceAll("[^0-9]", "");
                                    break;
                                default:
                                    titulo = rs.getString(5).replaceAll("[^0-9]", "");
                                    break;
                            }
                            try (PreparedStatement Pstmt1 = conn.prepareStatement("insert into MELLETRO_REGISTROS_H2 (MELLETRO_H2_CNPJ,MELLETRO_H2_SN_ECF,MELLETRO_H2_MF_ADD,MELLETRO_H2_TIPO_ECF,MELLETRO_H2_MARCA_ECF,MELLETRO_H2_MODELO_ECF,MELLETRO_H2_COO,MELLETRO_H2_CCF,MELLETRO_H2_TROCO,MELLETRO_H2_DATA,MELLETRO_H2_CPF,MELLETRO_H2_TITULO,MELLETRO_H2_CNPJ2) values(?,?,?,?,?,?,?,?,?,?,?,?,?) returning MELLETRO_H2_ID")) {
                                // This fixed value is stored in the first CNPJ column and repeated
                                // at the start of the hash text below; the two places must change
                                // together.
                                Pstmt1.setString(1, "01027058000191");
                                Pstmt1.setString(2, Class_Variaveis_PAF_ECF.MELLETRO_NUM_SERIE);
                                // MF_ADD is stored empty and is not part of the hash text.
                                Pstmt1.setString(3, "");
                                Pstmt1.setString(4, Class_Variaveis_PAF_ECF.MELLETRO_TIPO);
                                Pstmt1.setString(5, Class_Variaveis_PAF_ECF.MELLETRO_MARCA);
                                Pstmt1.setString(6, Class_Variaveis_PAF_ECF.MELLETRO_MODELO);
                                Pstmt1.setString(7, rs.getString(1));
                                Pstmt1.setString(8, rs.getString(2));
                                // The change amount is rounded to two decimals through formatting,
                                // with a locale comma turned into a dot, as in the other inserts
                                // here.
                                Pstmt1.setDouble(9, Double.parseDouble(String.format("%.02f", rs.getDouble(3)).replace(",", ".")));
                                // The sale date is stored at midnight so that it matches the
                                // dd.MM.yyyy text used in the hash.
                                Pstmt1.setDate(10, new java.sql.Date(df.parse(df.format(rs.getDate(4))).getTime()));
                                Pstmt1.setString(11, cpf);
                                Pstmt1.setString(12, titulo);
                                Pstmt1.setString(13, cnpj);
                                // id receives the generated H2 key. If no row comes back, the hash
                                // below is filed under '0'.
                                ResultSet rs2 = Pstmt1.executeQuery();
                                if (rs2.next()) {
                                    id = rs2.getInt(1);
                                }
                            }
                            try (PreparedStatement Pstmt1 = conn.prepareStatement("insert into REGISTER_HASH(REGISTER_HASH_TABLE,REGISTER_HASH_COLS,REGISTER_HASH_MD5,REGISTER_HASH_DATE) values(?,?,?,?)")) {
                                Pstmt1.setString(1, "H2");
                                Pstmt1.setString(2, String.valueOf(id));
                                // The hash joins the fields in insert order without MF_ADD. The
                                // change amount is formatted with String.format alone, so its
                                // decimal mark follows the default locale.
                                Pstmt1.setString(3, md5.MD5Text("01027058000191"
                                        + Class_Variaveis_PAF_ECF.MELLETRO_NUM_SERIE
                                        + Class_Variaveis_PAF_ECF.MELLETRO_TIPO
                                        + Class_Variaveis_PAF_ECF.MELLETRO_MARCA
                                        + Class_Variaveis_PAF_ECF.MELLETRO_MODELO
                                        + rs.getString(1)
                                        + rs.getString(2)
                                        + String.format("%.02f", rs.getDouble(3))
                                        + df.format(rs.getDate(4))
                                        + cpf + titulo + cnpj));
                                Pstmt1.setDate(4, new java.sql.Date(df.parse(df.format(new java.util.Date())).getTime()));
                                Pstmt1.execute();
                            }
                        }
                    }
                }
            }
        } catch (SQLException | ParseException e) {
            e.printStackTrace();
            info = false;
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return info;
    }

    /**
     * Writes a hash for one existing Z-reduction row of this terminal and never touches the
     * reduction itself. The text is id, serial, model, user number, CRZ, COO and CRO, then the
     * movement date as dd.MM.yyyy, the reduction date with seconds and the gross sale with two
     * decimals. Each call adds a new hash row.
     */
    public static boolean UpdateRegisterR02(Integer redZ) {
        boolean info = true;
        try {
            MD5 md5 = new MD5();
            SimpleDateFormat timestamp = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            try (Connection conn = Class_Conexao.GetConnection();) {
                // redZ and SYSTEM_ID are written into the quoted SQL text. An id from another
                // terminal, or a null redZ, returns no row, so nothing is written and the result
                // is true.
                try (PreparedStatement Pstmt = conn.prepareStatement("select MELLETRO_REDUCAOZ_ID,CONFIG_MELLETRO_NUM_SERIE,CONFIG_MELLETRO_MODELO,CONFIG_MELLETRO_NUM_USER,MELLETRO_REDUCAOZ_CRZ,MELLETRO_REDUCAOZ_COO,MELLETRO_REDUCAOZ_CRO,MELLETRO_REDUCAOZ_DATA_MOV,MELLETRO_REDUCAOZ_DATA,MELLETRO_REDUCAOZ_VENDA_BRUTA from MELLETRO_REDUCAOZ inner join CONFIGURACOES on MELLETRO_REDUCAOZ.MELLETRO_REDUCAOZ_TERMINAL = CONFIGURACOES.CONFIG_MAC where MELLETRO_REDUCAOZ_ID='" + redZ + "' and CONFIG_MAC='" + Class_Variaveis_PAF_ECF.SYSTEM_ID + "' order by MELLETRO_REDUCAOZ_ID", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT);
                        ResultSet rs = Pstmt.executeQuery()) {
                    if (rs.next()) {
                        try (PreparedStatement Pstmt1 = conn.prepareStatement("insert into REGISTER_HASH(REGISTER_HASH_TABLE,REGISTER_HASH_COLS,REGISTER_HASH_MD5,REGISTER_HASH_DATE) values(?,?,?,?)")) {
                            Pstmt1.setString(1, "R02");
                            Pstmt1.setString(2, rs.getString(1));
                            // The movement date uses getDate and the reduction date uses
                            // getTimestamp, so only the second keeps its time in the hash. A NULL
                            // in either makes format throw NullPointerException outside the caught
                            // types.
                            Pstmt1.setString(3, md5.MD5Text(rs.getString(1) + rs.getString(2) + rs.getString(3) + rs.getString(4) + rs.getString(5) + rs.getString(6) + rs.getString(7) + df.format(rs.getDate(8)) + timestamp.format(rs.getTimestamp(9)) + String.format("%.02f", rs.getDouble(10))));
                            Pstmt1.setDate(4, new java.sql.Date(df.parse(df.format(new java.util.Date())).getTime()));
                            Pstmt1.execute();
                        }
                    }
                }
            }
        } catch (SQLException | ParseException e) {
            e.printStackTrace();
            info = false;
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return info;
    }

    /**
     * Writes one hash per totalizer row of a Z reduction on this terminal, in totalizer id order.
     * Earlier R03 hashes are not removed, so repeating the call duplicates them.
     */
    public static boolean UpdateRegisterR03(Integer redZ) {
        boolean info = true;
        try {
            MD5 md5 = new MD5();
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            try (Connection conn = Class_Conexao.GetConnection();) {
                // Both joins are needed: the reduction row supplies the terminal, and
                // CONFIGURACOES supplies serial, model and user number for the hash text.
                try (PreparedStatement Pstmt = conn.prepareStatement("select MELLETRO_REDUCAOZ_TOT_ID,CONFIG_MELLETRO_NUM_SERIE,CONFIG_MELLETRO_MODELO,CONFIG_MELLETRO_NUM_USER,MELLETRO_REDUCAOZ_TOT_CRZ,MELLETRO_REDUCAOZ_TOT_CODIGO,MELLETRO_REDUCAOZ_TOT_VALOR from MELLETRO_REDUCAOZ_TOT inner join MELLETRO_REDUCAOZ on MELLETRO_REDUCAOZ_TOT.MELLETRO_REDUCAOZ_ID = MELLETRO_REDUCAOZ.MELLETRO_REDUCAOZ_ID inner join CONFIGURACOES on MELLETRO_REDUCAOZ.MELLETRO_REDUCAOZ_TERMINAL = CONFIGURACOES.CONFIG_MAC where MELLETRO_REDUCAOZ_TOT.MELLETRO_REDUCAOZ_ID='" + redZ + "' and CONFIG_MAC='" + Class_Variaveis_PAF_ECF.SYSTEM_ID + "' order by MELLETRO_REDUCAOZ_TOT_ID", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT);
                        ResultSet rs = Pstmt.executeQuery()) {
                    while (rs.next()) {
                        try (PreparedStatement Pstmt1 = conn.prepareStatement("insert into REGISTER_HASH(REGISTER_HASH_TABLE,REGISTER_HASH_COLS,REGISTER_HASH_MD5,REGISTER_HASH_DATE) values(?,?,?,?)")) {
                            Pstmt1.setString(1, "R03");
                            Pstmt1.setString(2, rs.getString(1));
                            // The hash text is totalizer id, serial, model, user number, CRZ and
                            // code as text, then the value with two decimals in the default
                            // locale.
                            Pstmt1.setString(3, md5.MD5Text(rs.getString(1) + rs.getString(2) + rs.getString(3) + rs.getString(4) + rs.getString(5) + rs.getString(6) + String.format("%.02f", rs.getDouble(7))));
                            Pstmt1.setDate(4, new java.sql.Date(df.parse(df.format(new java.util.Date())).getTime()));
                            Pstmt1.execute();
                        }
                    }
                }
            }
        } catch (SQLException | ParseException e) {
            e.printStackTrace();
            info = false;
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return info;
    }

    /**
     * Rebuilds the R04 row for the sale with this CCF on this terminal. The first R04 row with the
     * same COO and this ECF serial is deleted with its hash, then a new row and hash are inserted.
     * Only the first sale row returned by VENDA_ID order is used.
     */
    public static boolean UpdateRegisterR04(String ccf) {
        boolean info = true;
        try {
            MD5 md5 = new MD5();
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            try (Connection conn = Class_Conexao.GetConnection();) {
                // VENDA_MELLETRO_CCF is not null is redundant beside the equality test but
                // harmless. The terminal filter uses SYSTEM_ID through CONFIG_MAC.
                try (PreparedStatement Pstmt = conn.prepareStatement("select CONFIG_MELLETRO_NUM_USER,VENDA_MELLETRO_CCF,VENDA_MELLETRO_COO,cast(VENDA_DATA as date),VENDA_VALOR,VENDA_DESCONTO,VENDA_ACRESCIMO,VENDA_SITUACAO,VENDA_NFCE_CLIENTE_NOME,VENDA_NFCE_CLIENTE_CPF, VENDA_MELLETRO_SERIE_NF,VENDA_MELLETRO_NUMERO_NF from VENDAS inner join CONFIGURACOES on VENDAS.VENDA_TERMINAL = CONFIGURACOES.CONFIG_MAC where VENDA_MELLETRO_CCF is not null and VENDA_MELLETRO_CCF=? and CONFIG_MAC=? order by VENDA_ID ", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT)) {
                    Pstmt.setString(1, ccf);
                    Pstmt.setString(2, Class_Variaveis_PAF_ECF.SYSTEM_ID);
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        if (rs.next()) {
                            Integer id = 0;
                            // The subtotal is the gross before adjustments: value plus discount
                            // minus surcharge. VENDA_VALOR 95.00 with discount 10.00 and surcharge
                            // 5.00 gives 100.00, while TOT_LIQUIDO keeps 95.00.
                            Double subtotal = rs.getDouble(5) + rs.getDouble(6) - rs.getDouble(7);
                            Double desconto = rs.getDouble(6);
                            Double acrescimo = rs.getDouble(7);
                            Double valor_liquido = rs.getDouble(5);
                            // 'AUT' becomes 'N' and 'CAN' becomes 'S'; any other text passes
                            // unchanged. A NULL situation throws NullPointerException here, which
                            // the catch does not handle.
                            String ind_can = rs.getString(8).replace("AUT", "N").replace("CAN", "S");
                            String nome = "";
                            // Each default is kept when its column is NULL. Unlike
                            // UpdateRegisterH2 and UpdateRegisterJ1Cupom, the customer document is
                            // stored as read, punctuation included.
                            String cpf = "00000000000000";
                            String serie_nf = "";
                            String numero_nf = "";
                            if (rs.getString(9) != null) {
                                nome = rs.getString(9);
                            }
                            if (rs.getString(10) != null) {
                                cpf = rs.getString(10);
                            }
                            if (rs.getString(11) != null) {
                                serie_nf = rs.getString(11);
                            }
                            if (rs.getString(12) != null) {
                                numero_nf = rs.getString(12);
                            }
                            // The old row is found by COO and ECF serial, not by CCF. Only the
                            // first match is removed, and its hash goes with it so that no hash
                            // points at a deleted id.
                            try (PreparedStatement Pstmt1 = conn.prepareStatement("select MELLETRO_R04_ID from MELLETRO_REGISTROS_R04 where MELLETRO_R04_COO=? and MELLETRO_R04_SN_ECF=?", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT)) {
                                Pstmt1.setString(1, rs.getString(3));
                                Pstmt1.setString(2, Class_Variaveis_PAF_ECF.MELLETRO_NUM_SERIE);
                                try (ResultSet rs1 = Pstmt1.executeQuery()) {
                                    if (rs1.next()) {
                                        try (PreparedStatement Pstmt2 = conn.prepareStatement("delete from MELLETRO_REGISTROS_R04 where MELLETRO_R04_ID='" + rs1.getInt(1) + "'")) {
                                            Pstmt2.executeUpdate();
                                        }
                                        try (PreparedStatement Pstmt2 = conn.prepareStatement("delete from REGISTER_HASH where REGISTER_HASH_TABLE='R04' and REGISTER_HASH_COLS='" + rs1.getInt(1) + "'")) {
                                            Pstmt2.executeUpdate();
                                        }
                                    }
                                }
                            }
                            // The old row must be gone before this insert, or two R04 rows would
                            // exist for one COO.
                            try (PreparedStatement Pstmt1 = conn.prepareStatement("insert into MELLETRO_REGISTROS_R04 (MELLETRO_R04_SN_ECF,MELLETRO_R04_MF_ADD,MELLETRO_R04_MODELO_ECF,MELLETRO_R04_NUM_USER,MELLETRO_R04_CCF_CVC_CBP,MELLETRO_R04_COO,MELLETRO_R04_DT_INICIO,MELLETRO_R04_SUBTOTAL,MELLETRO_R04_DESCONTO,MELLETRO_R04_TP_DESC,MELLETRO_R04_ACRESCIMO,MELLETRO_R04_TP_ACRESC,MELLETRO_R04_TOT_LIQUIDO,MELLETRO_R04_IND_CANC,MELLETRO_R04_CANC_A_D,MELLETRO_R04_ORDEM_A_D,MELLETRO_R04_NOME,MELLETRO_R04_CPF_CNPJ,MELLETRO_R04_SERIE_NF,MELLETRO_R04_NUMERO_NF) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) returning MELLETRO_R04_ID")) {
                                Pstmt1.setString(1, Class_Variaveis_PAF_ECF.MELLETRO_NUM_SERIE);
                                Pstmt1.setString(2, "");
                                Pstmt1.setString(3, Class_Variaveis_PAF_ECF.MELLETRO_MODELO);
                                Pstmt1.setString(4, rs.getString(1));
                                Pstmt1.setString(5, rs.getString(2));
                                Pstmt1.setString(6, rs.getString(3));
                                // The start date is stored at midnight. Its dd.MM.yyyy text also
                                // goes into the hash.
                                Pstmt1.setDate(7, new java.sql.Date(df.parse(df.format(rs.getDate(4))).getTime()));
                                Pstmt1.setDouble(8, Double.parseDouble(String.format("%.02f", subtotal).replace(",", ".")));
                                Pstmt1.setDouble(9, Double.parseDouble(String.format("%.02f", desconto).replace(",", ".")));
                                // Discount and surcharge types are both fixed to 'V', and CANC_A_D
                                // and ORDEM_A_D get fixed zero and empty values. All but ORDEM_A_D
                                // and MF_ADD reappear in the hash.
                                Pstmt1.setString(10, "V");
                                Pstmt1.setDouble(11, Double.parseDouble(String.format("%.02f", acrescimo).replace(",", ".")));
                                Pstmt1.setString(12, "V");
                                Pstmt1.setDouble(13, Double.parseDouble(String.format("%.02f", valor_liquido).replace(",", ".")));
                                Pstmt1.setString(14, ind_can);
                                Pstmt1.setDouble(15, 0.00);
                                Pstmt1.setString(16, "");
                                Pstmt1.setString(17, removeAccents(nome));
                                Pstmt1.setString(18, cpf);
                                Pstmt1.setString(19, serie_nf);
                                Pstmt1.setString(20, numero_nf);
                                // The generated R04 id becomes the REGISTER_HASH_COLS key below.
                                // It stays 0 if no key is returned.
                                ResultSet rs2 = Pstmt1.executeQuery();
                                if (rs2.next()) {
                                    id = rs2.getInt(1);
                                }
                            }
                            // A fresh hash is inserted for the new id. The old one was deleted
                            // above together with the old row.
                            try (PreparedStatement Pstmt1 = conn.prepareStatement("insert into REGISTER_HASH(REGISTER_HASH_TABLE,REGISTER_HASH_COLS,REGISTER_HASH_MD5,REGISTER_HASH_DATE) values(?,?,?,?)")) {
                                Pstmt1.setString(1, "R04");
                                Pstmt1.setString(2, String.valueOf(id));
                                // The hash text follows the insert order: serial, model, user,
                                // CCF, COO, date, the four amounts with their 'V' flags, cancel
                                // flag, '0.00' (or '0,00' under a comma locale), name, document,
                                // series and number.
                                Pstmt1.setString(3, md5.MD5Text(Class_Variaveis_PAF_ECF.MELLETRO_NUM_SERIE
                                        + Class_Variaveis_PAF_ECF.MELLETRO_MODELO
                                        + rs.getString(1)
                                        + rs.getString(2)
                                        + rs.getString(3)
                                        + df.format(rs.getDate(4))
                                        + String.format("%.02f", subtotal)
                                        + String.format("%.02f", desconto)
                                        + "V"
                                        + String.format("%.02f", acrescimo)
                                        + "V"
                                        + String.format("%.02f", valor_liquido)
                                        + ind_can
                                        + String.format("%.02f", 0.00)
                                        + removeAccents(nome)
                                        + cpf + serie_nf + numero_nf));
                                Pstmt1.setDate(4, new java.sql.Date(df.parse(df.format(new java.util.Date())).getTime()));
                                Pstmt1.execute();
                            }
                        }
                    }
                }
            }
        } catch (SQLException | ParseException e) {
            e.printStackTrace();
            info = false;
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return info;
    }

    /**
     * Writes one R05 row per item of the sale with this CCF on this terminal, numbered from 1 in
     * VENDA_PROD_ID order. Each item first replaces any R05 row with the same CCF, serial and item
     * number, along with its hash.
     */
    public static boolean UpdateRegisterR05(String ccf) {
        boolean info = true;
        try {
            MD5 md5 = new MD5();
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            try (Connection conn = Class_Conexao.GetConnection();) {
                // PRODUTO_VAL_VENDA is selected but not read in this method. Columns are read
                // mostly by position, so changing the select list shifts every rs.getX index
                // below.
                try (PreparedStatement Pstmt = conn.prepareStatement("select CONFIG_MELLETRO_NUM_USER,VENDA_MELLETRO_COO,VENDA_MELLETRO_CCF,PRODUTO_ID,PRODUTO_DESCRICAO,VENDA_PROD_QNT,PRODUTO_UN_SIGLA,VENDA_PROD_VAL_UNI,VENDA_PROD_DESCONTO,VENDA_PROD_ACRESCIMO,VENDA_PROD_SUB_TOTAL,VENDA_PROD_MELLETRO_TOTALIZADOR,VENDA_PROD_STATUS,PRODUTO_TIPO_PRODUCAO,CONFIG_MAC,cast(VENDA_DATA as date),PRODUTO_BARRAS,PRODUTO_VAL_VENDA from VENDAS_PRODUTOS inner join VENDAS on VENDAS_PRODUTOS.VENDA_ID = VENDAS.VENDA_ID inner join PRODUTOS on VENDAS_PRODUTOS.VENDA_PRODUTO_ID = PRODUTOS.PRODUTO_ID inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID inner join CONFIGURACOES on VENDAS.VENDA_TERMINAL = CONFIGURACOES.CONFIG_MAC where VENDA_MELLETRO_CCF is not null and VENDA_MELLETRO_CCF=? and CONFIG_MAC=? order by VENDA_PROD_ID", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT)) {
                    Pstmt.setString(1, ccf);
                    Pstmt.setString(2, Class_Variaveis_PAF_ECF.SYSTEM_ID);
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        // i is the item number stored in NUM_ITEM and used in the hash. It
                        // restarts at 1 whenever the COO changes between rows.
                        int i = 1;
                        String coo = "";
                        while (rs.next()) {
                            // coo starts empty, so the first row sets it and keeps i at 1. Rows
                            // with the same COO continue as 2, 3 and so on.
                            if (!coo.equals(rs.getString(2))) {
                                i = 1;
                                coo = rs.getString(2);
                            }
                            Integer id = 0;
                            // A blank barcode falls back to the product id. A NULL barcode makes
                            // trim throw NullPointerException, which is not caught here.
                            String barras = rs.getString("PRODUTO_BARRAS");
                            if (barras.trim().isEmpty()) {
                                barras = rs.getString(4);
                            }
                            // Item status maps 'AUT' to 'N' and 'CAN' to 'S', as for the sale in
                            // R04.
                            String ind_can = rs.getString(13).replace("AUT", "N").replace("CAN", "S");
                            String totalizador = rs.getString(12);
                            // match the item's totalizer against the codes stored by the terminal's Z reductions
                            try (PreparedStatement Pstmt1 = conn.prepareStatement("select distinct(MELLETRO_REDUCAOZ_TOT_CODIGO) from MELLETRO_REDUCAOZ_TOT inner join MELLETRO_REDUCAOZ on MELLETRO_REDUCAOZ_TOT.MELLETRO_REDUCAOZ_ID = MELLETRO_REDUCAOZ.MELLETRO_REDUCAOZ_ID where MELLETRO_REDUCAOZ_TERMINAL=?")) {
                                Pstmt1.setString(1, rs.getString("CONFIG_MAC"));
                                try (ResultSet rs1 = Pstmt1.executeQuery()) {
                                    while (rs1.next()) {
                                        // 'NN', 'II' and 'FF' become their letter plus '1' on the
                                        // first stored code, for example 'II' becomes 'I1'. Later
                                        // codes then take the else branch against 'I1'. For other
                                        // codes, each stored code containing the current text
                                        // replaces it, and the new text is what the next code is
                                        // tested against. If the terminal has no stored codes, the
                                        // value stays as read, even 'NN'.
                                        if (totalizador.equals("NN") || totalizador.equals("II") || totalizador.equals("FF")) {
                                            totalizador = totalizador.substring(0, 1) + "1";
                                        } else {
                                            if (rs1.getString(1).contains(totalizador)) {
                                                totalizador = rs1.getString(1);
                                            }
                                        }
                                    }
                                }
                            }
                            // Matching is by the ccf argument, the ECF serial and the item number
                            // as text. The item's delete and insert therefore line up only while
                            // item numbering is the same as in the earlier run.
                            try (PreparedStatement Pstmt1 = conn.prepareStatement("select MELLETRO_R05_ID from MELLETRO_REGISTROS_R05 where MELLETRO_R05_CCF_CVC_CBP=? and MELLETRO_R05_SN_ECF=? and MELLETRO_R05_NUM_ITEM=?", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT)) {
                                Pstmt1.setString(1, ccf);
                                Pstmt1.setString(2, Class_Variaveis_PAF_ECF.MELLETRO_NUM_SERIE);
                                // The number is bound as text, matching how it is inserted and
                                // hashed.
                                Pstmt1.setString(3, String.valueOf(i));
                                try (ResultSet rs1 = Pstmt1.executeQuery()) {
                                    if (rs1.next()) {
                                        try (PreparedStatement Pstmt2 = conn.prepareStatement("delete from MELLETRO_REGISTROS_R05 where MELLETRO_R05_ID='" + rs1.getInt(1) + "'")) {
                                            Pstmt2.executeUpdate();
                                        }
                                        try (PreparedStatement Pstmt2 = conn.prepareStatement("delete from REGISTER_HASH where REGISTER_HASH_TABLE='R05' and REGISTER_HASH_COLS='" + rs1.getInt(1) + "'")) {
                                            Pstmt2.executeUpdate();
                                        }
                                    }
                                }
                            }
                            try (PreparedStatement Pstmt1 = conn.prepareStatement("insert into MELLETRO_REGISTROS_R05 (MELLETRO_R05_SN_ECF,MELLETRO_R05_MF_ADD,MELLETRO_R05_MODELO_ECF,MELLETRO_R05_NUM_USER,MELLETRO_R05_COO,MELLETRO_R05_CCF_CVC_CBP,MELLETRO_R05_NUM_ITEM,MELLETRO_R05_CODIGO,MELLETRO_R05_DESCRICAO,MELLETRO_R05_QNT,MELLETRO_R05_UNIDADE,MELLETRO_R05_VAL_UNI,MELLETRO_R05_DESCONTO,MELLETRO_R05_ACRESCIMO,MELLETRO_R05_VAL_LIQUIDO,MELLETRO_R05_TOTALIZADOR,MELLETRO_R05_IND_CANC,MELLETRO_R05_QNT_CANC,MELLETRO_R05_VAL_CANC,MELLETRO_R05_ACREC_CANC,MELLETRO_R05_IND_ARREDON,MELLETRO_R05_IND_PRODU,MELLETRO_R05_CASAS_QNT,MELLETRO_R05_CASAS_VAL,MELLETRO_R05_DATA) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) returning MELLETRO_R05_ID")) {
                                Pstmt1.setString(1, Class_Variaveis_PAF_ECF.MELLETRO_NUM_SERIE);
                                Pstmt1.setString(2, "");
                                Pstmt1.setString(3, Class_Variaveis_PAF_ECF.MELLETRO_MODELO);
                                Pstmt1.setString(4, rs.getString(1));
                                Pstmt1.setString(5, rs.getString(2));
                                Pstmt1.setString(6, rs.getString(3));
                                Pstmt1.setString(7, String.valueOf(i));
                                Pstmt1.setString(8, barras);
                                Pstmt1.setString(9, removeAccents(rs.getString(5)));
                                // The quantity is rounded to three decimals and money to two. This
                                // matches the CASAS_QNT 3 and CASAS_VAL 2 written below and the
                                // same formats in the hash.
                                Pstmt1.setDouble(10, Double.parseDouble(String.format("%.03f", rs.getDouble(6)).replace(",", ".")));
                                Pstmt1.setString(11, removeAccents(rs.getString(7)));
                                Pstmt1.setDouble(12, Double.parseDouble(String.format("%.02f", rs.getDouble(8)).replace(",", ".")));
                                Pstmt1.setDouble(13, Double.parseDouble(String.format("%.02f", rs.getDouble(9)).replace(",", ".")));
                                Pstmt1.setDouble(14, Double.parseDouble(String.format("%.02f", rs.getDouble(10)).replace(",", ".")));
                                Pstmt1.setDouble(15, Double.parseDouble(String.format("%.02f", rs.getDouble(11)).replace(",", ".")));
                                Pstmt1.setString(16, totalizador);
                                Pstmt1.setString(17, ind_can);
                                Pstmt1.setDouble(18, 0.00);
                                Pstmt1.setDouble(19, 0.0);
                                Pstmt1.setDouble(20, 0.0);
                                // The rounding flag is fixed to 'T' and the cancel quantity and
                                // values are zero. IND_PRODU comes from PRODUTO_TIPO_PRODUCAO as
                                // read.
                                Pstmt1.setString(21, "T");
                                Pstmt1.setString(22, rs.getString(14));
                                Pstmt1.setInt(23, 3);
                                Pstmt1.setInt(24, 2);
                                // The sale date is stored at midnight, as in the other registers.
                                Pstmt1.setDate(25, new java.sql.Date(df.parse(df.format(rs.getDate(16))).getTime()));
                                ResultSet rs2 = Pstmt1.executeQuery();
                                if (rs2.next()) {
                                    id = rs2.getInt(1);
                                }

                            }
                            // The hash goes in after the insert because it needs the generated id.
                            // id 0 means no key came back.
                            try (PreparedStatement Pstmt1 = conn.prepareStatement("insert into REGISTER_HASH(REGISTER_HASH_TABLE,REGISTER_HASH_COLS,REGISTER_HASH_MD5,REGISTER_HASH_DATE) values(?,?,?,?)")) {
                                Pstmt1.setString(1, "R05");
                                Pstmt1.setString(2, String.valueOf(id));
                                // The hash text follows the insert order without MF_ADD. The
                                // constants 3 and 2 are appended as the characters '32' after the
                                // production indicator.
                                Pstmt1.setString(3, md5.MD5Text(Class_Variaveis_PAF_ECF.MELLETRO_NUM_SERIE
                                        + Class_Variaveis_PAF_ECF.MELLETRO_MODELO
                                        + rs.getString(1)
                                        + rs.getString(2)
                                        + rs.getString(3)
                                        + String.valueOf(i)
                                        + barras
                                        + removeAccents(rs.getString(5))
                                        + String.format("%.03f", rs.getDouble(6))
                                        + removeAccents(rs.getString(7))
                                        + String.format("%.02f", rs.getDouble(8))
                                        + String.format("%.02f", rs.getDouble(9))
                                        + String.format("%.02f", rs.getDouble(10))
                                        + String.format("%.02f", rs.getDouble(11))
                                        + totalizador
                                        + ind_can
                                        + String.format("%.02f", 0.00)
                                        + String.format("%.02f", 0.0)
                                        + String.format("%.02f", 0.0)
                                        + "T"
                                        + rs.getString(14)
                                        + 3
                                        + 2
                                        + df.format(rs.getDate(16))));
                                Pstmt1.setDate(4, new java.sql.Date(df.parse(df.format(new java.util.Date())).getTime()));
                                Pstmt1.execute();
                            }
                            // i advances after every item, whatever the insert returned, so
                            // numbering within a COO has no gaps.
                            i++;
                        }
                    }
                }
            }
        } catch (SQLException | ParseException e) {
            e.printStackTrace();
            info = false;
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return info;
    }

    /**
     * Writes a hash for the first MELLETRO_DOCUMENTOS row with this COO in id order. CONFIGURACOES
     * is joined for serial, model and user number, but there is no SYSTEM_ID filter, so the row
     * may belong to any terminal that has a configuration row.
     */
    protected static boolean UpdateRegisterR06(String coo) {
        boolean info = true;
        try {
            MD5 md5 = new MD5();
            SimpleDateFormat timestamp = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            try (Connection conn = Class_Conexao.GetConnection();) {
                try (PreparedStatement Pstmt = conn.prepareStatement("select MELLETRO_DOCUMENTOS_ID,CONFIG_MELLETRO_NUM_SERIE,CONFIG_MELLETRO_MODELO,CONFIG_MELLETRO_NUM_USER,MELLETRO_DOCUMENTOS_COO,MELLETRO_DOCUMENTOS_GNF,MELLETRO_DOCUMENTOS_GRG,MELLETRO_DOCUMENTOS_CDC,MELLETRO_DOCUMENTOS_DENOMINACAO,MELLETRO_DOCUMENTOS_DT_EMISSAO from MELLETRO_DOCUMENTOS inner join CONFIGURACOES on MELLETRO_DOCUMENTOS.MELLETRO_DOCUMENTOS_TERMINAL = CONFIGURACOES.CONFIG_MAC where MELLETRO_DOCUMENTOS_COO=? order by MELLETRO_DOCUMENTOS_ID", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT)) {
                    Pstmt.setString(1, coo);
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        // No document row means nothing is written and the result is true. Earlier
                        // R06 hashes for the same id are kept, so repeated calls add rows.
                        if (rs.next()) {
                            try (PreparedStatement Pstmt1 = conn.prepareStatement("insert into REGISTER_HASH(REGISTER_HASH_TABLE,REGISTER_HASH_COLS,REGISTER_HASH_MD5,REGISTER_HASH_DATE) values(?,?,?,?)")) {
                                Pstmt1.setString(1, "R06");
                                Pstmt1.setString(2, rs.getString(1));
                                // The hash text is the ten columns in select order. The last one
                                // is the issue date with seconds, and NULL text columns appear as
                                // 'null'.
                                Pstmt1.setString(3, md5.MD5Text(rs.getString(1) + rs.getString(2)
                                        + rs.getString(3)
                                        + rs.getString(4)
                                        + rs.getString(5)
                                        + rs.getString(6)
                                        + rs.getString(7)
                                        + rs.getString(8)
                                        + rs.getString(9)
                                        + timestamp.format(rs.getTimestamp(10))));
                                Pstmt1.setDate(4, new java.sql.Date(df.parse(df.format(new java.util.Date())).getTime()));
                                Pstmt1.execute();
                            }
                        }
                    }
                }
            }
        } catch (SQLException | ParseException e) {
            e.printStackTrace();
            info = false;
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return info;
    }

    /**
     * Writes one R07 row per payment line of the sale with this CCF on this terminal, in
     * VENDA_F_PAG_ID order. Each line first replaces the R07 row with the same CCF, serial and
     * accent-free method, along with its hash.
     */
    public static boolean UpdateRegisterR07(String ccf) {
        boolean info = true;
        try {
            MD5 md5 = new MD5();
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            try (Connection conn = Class_Conexao.GetConnection();) {
                // VENDA_FORMA_PAG > 0 leaves out the zero-method lines that UpdateRegisterH2
                // handles. VENDA_MELLETRO_COO is not null keeps only sales that have a COO.
                try (PreparedStatement Pstmt = conn.prepareStatement("select CONFIG_MELLETRO_NUM_USER,VENDA_MELLETRO_COO,VENDA_MELLETRO_CCF,FORMA_PAG_DESC,VENDA_F_PAG_VALOR,cast(VENDA_DATA as date),VENDA_SITUACAO from VENDAS_FORMAS_PAG inner join VENDAS on VENDAS_FORMAS_PAG.VENDA_ID = VENDAS.VENDA_ID inner join FORMAS_PAGAMENTO on VENDAS_FORMAS_PAG.VENDA_FORMA_PAG = FORMAS_PAGAMENTO.FORMA_PAG_ID inner join CONFIGURACOES on VENDAS.VENDA_TERMINAL = CONFIGURACOES.CONFIG_MAC where VENDA_MELLETRO_COO is not null and VENDA_FORMA_PAG > 0 and VENDA_MELLETRO_CCF=? and CONFIG_MAC=? order by VENDA_F_PAG_ID", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT)) {
                    Pstmt.setString(1, ccf);
                    Pstmt.setString(2, Class_Variaveis_PAF_ECF.SYSTEM_ID);
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        // Two lines with the same payment method share one lookup key. The second
                        // one deletes the row just inserted for the first, so one R07 row per
                        // method remains.
                        while (rs.next()) {
                            Integer id = 0;
                            // valor_est equals the paid value only for a cancelled sale and is
                            // otherwise 0.00. A cancelled sale paid 50.00 stores IND_ESTORNO 'S'
                            // and VALOR_ESTORNO 50.00.
                            Double valor_est = 0.00;
                            // A NULL VENDA_SITUACAO throws NullPointerException here, outside the
                            // caught exception types.
                            String situacao = rs.getString(7).replace("AUT", "N").replace("CAN", "S");
                            if (situacao.equals("S")) {
                                valor_est = rs.getDouble(5);
                            }
                            // The existing R07 row is matched on the method without accents, as
                            // it is inserted below.
                            try (PreparedStatement Pstmt1 = conn.prepareStatement("select MELLETRO_R07_ID from MELLETRO_REGISTROS_R07 where MELLETRO_R07_CCF=? and MELLETRO_R07_SN_ECF=? and MELLETRO_R07_MEIO_PGTO=?", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT)) {
                                Pstmt1.setString(1, ccf);
                                Pstmt1.setString(2, Class_Variaveis_PAF_ECF.MELLETRO_NUM_SERIE);
                                Pstmt1.setString(3, removeAccents(rs.getString(4)));
                                try (ResultSet rs1 = Pstmt1.executeQuery()) {
                                    if (rs1.next()) {
                                        try (PreparedStatement Pstmt2 = conn.prepareStatement("delete from MELLETRO_REGISTROS_R07 where MELLETRO_R07_ID='" + rs1.getInt(1) + "'")) {
                                            Pstmt2.executeUpdate();
                                        }
                                        try (PreparedStatement Pstmt2 = conn.prepareStatement("delete from REGISTER_HASH where REGISTER_HASH_TABLE='R07' and REGISTER_HASH_COLS='" + rs1.getInt(1) + "'")) {
                                            Pstmt2.executeUpdate();
                                        }
                                    }
                                }
                            }
                            // The delete above must come first, or the same CCF, serial and method
                            // would hold two rows.
                            try (PreparedStatement Pstmt1 = conn.prepareStatement("insert into MELLETRO_REGISTROS_R07 (MELLETRO_R07_SN_ECF,MELLETRO_R07_MF_ADD,MELLETRO_R07_MODELO_ECF,MELLETRO_R07_NUM_USER,MELLETRO_R07_COO,MELLETRO_R07_CCF,MELLETRO_R07_GNF,MELLETRO_R07_MEIO_PGTO,MELLETRO_R07_VALOR_PAGO,MELLETRO_R07_IND_ESTORNO,MELLETRO_R07_VALOR_ESTORNO,MELLETRO_R07_DATA) values(?,?,?,?,?,?,?,?,?,?,?,?) returning MELLETRO_R07_ID")) {
                                Pstmt1.setString(1, Class_Variaveis_PAF_ECF.MELLETRO_NUM_SERIE);
                                Pstmt1.setString(2, "");
                                Pstmt1.setString(3, Class_Variaveis_PAF_ECF.MELLETRO_MODELO);
                                Pstmt1.setString(4, rs.getString(1));
                                Pstmt1.setString(5, rs.getString(2));
                                Pstmt1.setString(6, rs.getString(3));
                                // GNF is a fixed text that is also appended to the hash, so both
                                // places must change together.
                                Pstmt1.setString(7, "000000");
                                Pstmt1.setString(8, removeAccents(rs.getString(4)));
                                Pstmt1.setDouble(9, Double.parseDouble(String.format("%.02f", rs.getDouble(5)).replace(",", ".")));
                                Pstmt1.setString(10, situacao);
                                Pstmt1.setDouble(11, Double.parseDouble(String.format("%.02f", valor_est).replace(",", ".")));
                                Pstmt1.setDate(12, new java.sql.Date(df.parse(df.format(rs.getDate(6))).getTime()));
                                ResultSet rs2 = Pstmt1.executeQuery();
                                if (rs2.next()) {
                                    id = rs2.getInt(1);
                                }
                            }
                            // The hash is written after the insert so that it can use the new id.
                            // The old hash for a replaced row was deleted above.
                            try (PreparedStatement Pstmt1 = conn.prepareStatement("insert into REGISTER_HASH(REGISTER_HASH_TABLE,REGISTER_HASH_COLS,REGISTER_HASH_MD5,REGISTER_HASH_DATE) values(?,?,?,?)")) {
                                Pstmt1.setString(1, "R07");
                                Pstmt1.setString(2, String.valueOf(id));
                                // The hash text is serial, model, user, COO, CCF, the GNF text,
                                // method, paid value, cancel flag, reversal value and date, in
                                // insert order without MF_ADD.
                                Pstmt1.setString(3, md5.MD5Text(Class_Variaveis_PAF_ECF.MELLETRO_NUM_SERIE
                                        + Class_Variaveis_PAF_ECF.MELLETRO_MODELO
                                        + rs.getString(1)
                                        + rs.getString(2)
                                        + rs.getString(3)
                                        + "000000"
                                        + removeAccents(rs.getString(4))
                                        + String.format("%.02f", rs.getDouble(5))
                                        + situacao
                                        + String.format("%.02f", valor_est)
                                        + df.format(rs.getDate(6))));
                                Pstmt1.setDate(4, new java.sql.Date(df.parse(df.format(new java.util.Date())).getTime()));
                                Pstmt1.execute();
                            }
                        }
                    }
                }
            }
        } catch (SQLException | ParseException e) {
            e.printStackTrace();
            info = false;
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return info;
    }

    /**
     * Rebuilds the J1 row for one NF-e. The first J1 row with the same note number and series is
     * deleted with its hash, then a new row and hash are inserted. If no J1 row existed,
     * UpdateRegisterJ2NFe adds the item rows after this connection is closed. Its result is
     * ignored, so a J2 error shows a dialog while this method still returns true.
     */
    public static boolean UpdateRegisterJ1NFe(Integer nfe_id) {
        boolean info = true;
        try {

            MD5 md5 = new MD5();
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            // exists starts true and is cleared only when the note was found and no J1 row
            // matched. A missing NF-e therefore writes neither J1 nor J2.
            boolean exists = true;
            try (Connection conn = Class_Conexao.GetConnection();) {
                // The inner joins require emitter, recipient, status and terminal configuration
                // rows. A note missing any of them is skipped silently with a true return.
                try (PreparedStatement Pstmt = conn.prepareStatement("select NFE_EMISSOR_CNPJ,NFE_DADOS_DT_EMISSAO,NFE_DADOS_VALOR_NOTA,NFE_DADOS_VALOR_DESCONTO,NFE_STATUS_SITUACAO,NFE_DEST_RAZAO,NFE_DEST_CNPJ,NFE_DADOS_NUMERO,NFE_DADOS_SERIE,NFE_DADOS_CHAVE from NFE_DADOS inner join NFE_EMISSOR on NFE_DADOS.NFE_DADOS_ID = NFE_EMISSOR.NFE_ID inner join NFE_DESTINATARIO on NFE_DADOS.NFE_DADOS_ID = NFE_DESTINATARIO.NFE_ID inner join NFE_STATUS on NFE_DADOS.NFE_DADOS_ID = NFE_STATUS.NFE_ID inner join CONFIGURACOES on NFE_DADOS.NFE_DADOS_TERMINAL = CONFIGURACOES.CONFIG_MAC where NFE_DADOS.NFE_DADOS_ID='" + nfe_id + "'", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT);
                        ResultSet rs = Pstmt.executeQuery()) {
                    if (rs.next()) {
                        // J1 rows are matched on note number and series only. A cupom J1 with the
                        // same number and series would be replaced here too.
                        try (PreparedStatement Pstmt1 = conn.prepareStatement("select MELLETRO_J1_ID from MELLETRO_REGISTROS_J1 where MELLETRO_J1_NUMERO_NOTA=? and MELLETRO_J1_SERIE_NOTA=?", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT)) {
                            Pstmt1.setString(1, rs.getString("NFE_DADOS_NUMERO"));
                            Pstmt1.setString(2, rs.getString("NFE_DADOS_SERIE"));
                            try (ResultSet rs1 = Pstmt1.executeQuery()) {
                                if (rs1.next()) {
                                    try (PreparedStatement Pstmt2 = conn.prepareStatement("delete from MELLETRO_REGISTROS_J1 where MELLETRO_J1_ID='" + rs1.getInt(1) + "'")) {
                                        Pstmt2.executeUpdate();
                                    }
                                    try (PreparedStatement Pstmt2 = conn.prepareStatement("delete from REGISTER_HASH where REGISTER_HASH_TABLE='J1' and REGISTER_HASH_COLS='" + rs1.getInt(1) + "'")) {
                                        Pstmt2.executeUpdate();
                                    }
                                } else {
                                    // When a J1 row already existed, its J2 items are not rebuilt;
                                    // they stay as first written.
                                    exists = false;
                                }
                            }
                        }
                        Integer id = 0;
                        // Status text maps 'Autorizada' to 'N' and 'Cancelada' to 'S', and NULL
                        // becomes 'N'. replace works on substrings, so any other text is stored
                        // with only those words replaced.
                        String situacao = rs.getString("NFE_STATUS_SITUACAO");
                        if (situacao == null) {
                            situacao = "N";
                        } else {
                            situacao = situacao.replace("Autorizada", "N").replace("Cancelada", "S");
                        }
                        try (PreparedStatement Pstmt1 = conn.prepareStatement("insert into MELLETRO_REGISTROS_J1 (MELLETRO_J1_CNPJ_EMISSOR,MELLETRO_J1_DATA,MELLETRO_J1_SUBTOTAL,MELLETRO_J1_DESCONTO,MELLETRO_J1_IND_DESC,MELLETRO_J1_ACRESCIMO,MELLETRO_J1_IND_ACRESC,MELLETRO_J1_TOTAL_LIQUIDO,MELLETRO_J1_IND_CANC,MELLETRO_J1_CANC_ACRESC,MELLETRO_J1_ORDEM_A_D,MELLETRO_J1_NOME,MELLETRO_J1_CPF,MELLETRO_J1_NUMERO_NOTA,MELLETRO_J1_SERIE_NOTA,MELLETRO_J1_CHAVE_ACESSO,MELLETRO_J1_TIPO_DOC) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) returning MELLETRO_J1_ID")) {
                            // The emitter CNPJ, recipient CNPJ and access key keep digits only,
                            // both here and in the hash.
                            Pstmt1.setString(1, rs.getString("NFE_EMISSOR_CNPJ").replaceAll("[^0-9]", ""));
                            Pstmt1.setDate(2, new java.sql.Date(df.parse(df.format(rs.getDate("NFE_DADOS_DT_EMISSAO"))).getTime()));
                            // The subtotal is note value plus discount: 90.00 + 10.00 gives
                            // 100.00, and TOTAL_LIQUIDO is 90.00. No surcharge is read from the
                            // NF-e, so ACRESCIMO is written as 0.00.
                            Pstmt1.setDouble(3, Double.parseDouble(String.format("%.02f", rs.getDouble("NFE_DADOS_VALOR_NOTA") + rs.getDouble("NFE_DADOS_VALOR_DESCONTO")).replace(",", ".")));
                            Pstmt1.setDouble(4, Double.parseDouble(String.format("%.02f", rs.getDouble("NFE_DADOS_VALOR_DESCONTO")).replace(",", ".")));
                            Pstmt1.setString(5, "V");
                            Pstmt1.setDouble(6, 0.00);
                            Pstmt1.setString(7, "V");
                            Pstmt1.setDouble(8, Double.parseDouble(String.format("%.02f", rs.getDouble("NFE_DADOS_VALOR_NOTA")).replace(",", ".")));
                            Pstmt1.setString(9, situacao);
                            Pstmt1.setDouble(10, 0.00);
                            Pstmt1.setString(11, "");
                            // The recipient name is trimmed before accents are stripped. A NULL
                            // name throws NullPointerException at trim, which is not caught.
                            Pstmt1.setString(12, removeAccents(rs.getString("NFE_DEST_RAZAO").trim()));
                            Pstmt1.setString(13, rs.getString("NFE_DEST_CNPJ").replaceAll("[^0-9]", ""));
                            Pstmt1.setString(14, rs.getString("NFE_DADOS_NUMERO"));
                            Pstmt1.setString(15, rs.getString("NFE_DADOS_SERIE"));
                            Pstmt1.setString(16, rs.getString("NFE_DADOS_CHAVE").replaceAll("[^0-9]", ""));
                            // TIPO_DOC 2 is written for NF-e rows, and UpdateRegisterJ1Cupom
                            // writes 1. The hash text ends with that same digit.
                            Pstmt1.setInt(17, 2);
                            ResultSet rs2 = Pstmt1.executeQuery();
                            if (rs2.next()) {
                                id = rs2.getInt(1);
                            }
                        }
                        // The hash text repeats the insert values in order without ORDEM_A_D, with
                        // the zero surcharge and cancel amounts as '0.00' text.
                        try (PreparedStatement Pstmt1 = conn.prepareStatement("insert into REGISTER_HASH(REGISTER_HASH_TABLE,REGISTER_HASH_COLS,REGISTER_HASH_MD5,REGISTER_HASH_DATE) values(?,?,?,?)")) {
                            Pstmt1.setString(1, "J1");
                            Pstmt1.setString(2, String.valueOf(id));
                            Pstmt1.setString(3, md5.MD5Text(rs.getString("NFE_EMISSOR_CNPJ").replaceAll("[^0-9]", "")
                                    + df.format(rs.getDate("NFE_DADOS_DT_EMISSAO"))
                                    + String.format("%.02f", rs.getDouble("NFE_DADOS_VALOR_NOTA") + rs.getDouble("NFE_DADOS_VALOR_DESCONTO"))
                                    + String.format("%.02f", rs.getDouble("NFE_DADOS_VALOR_DESCONTO"))
                                    + "V"
                                    + String.format("%.02f", 0.00)
                                    + "V"
                                    + String.format("%.02f", rs.getDouble("NFE_DADOS_VALOR_NOTA"))
                                    + situacao
                                    + String.format("%.02f", 0.00)
                                    + removeAccents(rs.getString("NFE_DEST_RAZAO").trim())
                                    + rs.getString("NFE_DEST_CNPJ").replaceAll("[^0-9]", "")
                                    + rs.getString("NFE_DADOS_NUMERO")
                                    + rs.getString("NFE_DADOS_SERIE")
                                    + rs.getString("NFE_DADOS_CHAVE").replaceAll("[^0-9]", "")
                                    + 2));
                            Pstmt1.setDate(4, new java.sql.Date(df.parse(df.format(new java.util.Date())).getTime()));
                            Pstmt1.execute();
                        }
                    }
                }
            }
            // This runs after the try-with-resources has closed the connection, so
            // UpdateRegisterJ2NFe works on its own connection.
            if (!exists) {
                UpdateRegisterJ2NFe(nfe_id);
            }
        } catch (SQLException | ParseException e) {
            e.printStackTrace();
            info = false;
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return info;
    }

    /**
     * Does the same as UpdateRegisterJ1NFe for a sale with this CCF that has an NF series and
     * number. The emitter CNPJ is Class_Variaveis_PAF_ECF.CNPJ_SYS and the document type is 1.
     * There is no terminal filter, and only the first matching sale is used.
     */
    public static boolean UpdateRegisterJ1Cupom(String ccf) {
        boolean info = true;
        try {
            MD5 md5 = new MD5();
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            boolean exists = true;
            try (Connection conn = Class_Conexao.GetConnection();) {
                // Requiring both series and number means sales without them produce no J1 or J2
                // rows and return true.
                try (PreparedStatement Pstmt = conn.prepareStatement("select VENDA_DATA,VENDA_VALOR,VENDA_ACRESCIMO,VENDA_DESCONTO,VENDA_SITUACAO,VENDA_NFCE_CLIENTE_NOME,VENDA_NFCE_CLIENTE_CPF,VENDA_MELLETRO_SERIE_NF,VENDA_MELLETRO_NUMERO_NF from VENDAS where VENDA_MELLETRO_CCF=? and VENDA_MELLETRO_SERIE_NF is not null and VENDA_MELLETRO_NUMERO_NF is not null", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT)) {
                    Pstmt.setString(1, ccf);
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        if (rs.next()) {
                            try (PreparedStatement Pstmt1 = conn.prepareStatement("select MELLETRO_J1_ID from MELLETRO_REGISTROS_J1 where MELLETRO_J1_NUMERO_NOTA=? and MELLETRO_J1_SERIE_NOTA=?", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT)) {
                                Pstmt1.setString(1, rs.getString("VENDA_MELLETRO_NUMERO_NF"));
                                Pstmt1.setString(2, rs.getString("VENDA_MELLETRO_SERIE_NF"));
                                try (ResultSet rs1 = Pstmt1.executeQuery()) {
                                    if (rs1.next()) {
                                        try (PreparedStatement Pstmt2 = conn.prepareStatement("delete from MELLETRO_REGISTROS_J1 where MELLETRO_J1_ID='" + rs1.getInt(1) + "'")) {
                                            Pstmt2.executeUpdate();
                                        }
                                        try (PreparedStatement Pstmt2 = conn.prepareStatement("delete from REGISTER_HASH where REGISTER_HASH_TABLE='J1' and REGISTER_HASH_COLS='" + rs1.getInt(1) + "'")) {
                                            Pstmt2.executeUpdate();
                                        }
                                    } else {
                                        // Only a sale with no previous J1 for its number and
                                        // series triggers UpdateRegisterJ2Cupom below.
                                        exists = false;
                                    }
                                }
                            }
                            // The status replacements are independent substrings: 'CAN' becomes
                            // 'S' and 'AUT' becomes 'N'. A NULL status throws
                            // NullPointerException.
                            String status = rs.getString("VENDA_SITUACAO").replace("CAN", "S").replace("AUT", "N");
                            String nome = rs.getString("VENDA_NFCE_CLIENTE_NOME");
                            String cpf = rs.getString("VENDA_NFCE_CLIENTE_CPF");
                            // A missing name becomes empty so that removeAccents and the hash do
                            // not see null.
                            if (nome == null) {
                                nome = "";
                            }
                            // A present document keeps digits only. A missing one gets the fixed
                            // fallback that R04 also uses.
                            if (cpf != null) {
                                cpf = cpf.replaceAll("[^0-9]", "");
                            } else {
                                cpf = "00000000000000";
                            }
                            Integer id = 0;
                            try (PreparedStatement Pstmt1 = conn.prepareStatement("insert into MELLETRO_REGISTROS_J1 (MELLETRO_J1_CNPJ_EMISSOR,MELLETRO_J1_DATA,MELLETRO_J1_SUBTOTAL,MELLETRO_J1_DESCONTO,MELLETRO_J1_IND_DESC,MELLETRO_J1_ACRESCIMO,MELLETRO_J1_IND_ACRESC,MELLETRO_J1_TOTAL_LIQUIDO,MELLETRO_J1_IND_CANC,MELLETRO_J1_CANC_ACRESC,MELLETRO_J1_ORDEM_A_D,MELLETRO_J1_NOME,MELLETRO_J1_CPF,MELLETRO_J1_NUMERO_NOTA,MELLETRO_J1_SERIE_NOTA,MELLETRO_J1_CHAVE_ACESSO,MELLETRO_J1_TIPO_DOC) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) returning MELLETRO_J1_ID")) {
                                Pstmt1.setString(1, Class_Variaveis_PAF_ECF.CNPJ_SYS);
                                Pstmt1.setDate(2, new java.sql.Date(df.parse(df.format(rs.getDate("VENDA_DATA"))).getTime()));
                                // The subtotal is value plus discount minus surcharge: 95.00 +
                                // 10.00 − 5.00 gives 100.00, with TOTAL_LIQUIDO 95.00.
                                Pstmt1.setDouble(3, Double.parseDouble(String.format("%.02f", rs.getDouble("VENDA_VALOR") + rs.getDouble("VENDA_DESCONTO") - rs.getDouble("VENDA_ACRESCIMO")).replace(",", ".")));
                                Pstmt1.setDouble(4, Double.parseDouble(String.format("%.02f", rs.getDouble("VENDA_DESCONTO")).replace(",", ".")));
                                Pstmt1.setString(5, "V");
                                Pstmt1.setDouble(6, Double.parseDouble(String.format("%.02f", rs.getDouble("VENDA_ACRESCIMO")).replace(",", ".")));
                                Pstmt1.setString(7, "V");
                                Pstmt1.setDouble(8, Double.parseDouble(String.format("%.02f", rs.getDouble("VENDA_VALOR")).replace(",", ".")));
                                Pstmt1.setString(9, status);
                                Pstmt1.setDouble(10, 0.00);
                                Pstmt1.setString(11, "");
                                Pstmt1.setString(12, removeAccents(nome));
                                Pstmt1.setString(13, cpf);
                                Pstmt1.setString(14, rs.getString("VENDA_MELLETRO_NUMERO_NF"));
                                Pstmt1.setString(15, rs.getString("VENDA_MELLETRO_SERIE_NF"));
                                // The access key column gets a fixed digit string that is repeated
                                // in the hash below.
                                Pstmt1.setString(16, "00000000000000000000000000000000000000000000");
                                Pstmt1.setInt(17, 1);
                                ResultSet rs2 = Pstmt1.executeQuery();
                                if (rs2.next()) {
                                    id = rs2.getInt(1);
                                }
                            }
                            try (PreparedStatement Pstmt1 = conn.prepareStatement("insert into REGISTER_HASH(REGISTER_HASH_TABLE,REGISTER_HASH_COLS,REGISTER_HASH_MD5,REGISTER_HASH_DATE) values(?,?,?,?)")) {
                                Pstmt1.setString(1, "J1");
                                Pstmt1.setString(2, String.valueOf(id));
                                // The hash text is CNPJ_SYS, date, subtotal, discount, 'V',
                                // surcharge, 'V', value and status, then '0.00', name, document,
                                // number, series, the fixed key and '1'.
                                Pstmt1.setString(3, md5.MD5Text(Class_Variaveis_PAF_ECF.CNPJ_SYS
                                                + df.format(rs.getDate("VENDA_DATA"))
                                                + String.format("%.02f", rs.getDouble("VENDA_VALOR") + rs.getDouble("VENDA_DESCONTO") - rs.getDouble("VENDA_ACRESCIMO"))
                                                + String.format("%.02f", rs.getDouble("VENDA_DESCONTO"))
                                                + "V"
                                                + String.format("%.02f", rs.getDouble("VENDA_ACRESCIMO"))
                                                + "V"
                                                + String.format("%.02f", rs.getDouble("VENDA_VALOR"))
                                                + status
                                                + String.format("%.02f", 0.00)
                                                + removeAccents(nome)
                                                + cpf
                                                + rs.getString("VENDA_MELLETRO_NUMERO_NF")
                                                + rs.getString("VENDA_MELLETRO_SERIE_NF")
                                                + "00000000000000000000000000000000000000000000"
                                                + 1));
                                Pstmt1.setDate(4, new java.sql.Date(df.parse(df.format(new java.util.Date())).getTime()));
                                Pstmt1.execute();
                            }
                        }
                    }
                }
            }
            // This runs after the connection is closed. The J2 result is ignored, so a failure
            // there leaves this method's return at true.
            if (!exists) {
                UpdateRegisterJ2Cupom(ccf);
            }
        } catch (SQLException | ParseException e) {
            e.printStackTrace();
            info = false;
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return info;
    }

    /**
     * Inserts one J2 row and hash per product line of one NF-e, with no prior delete. It is
     * reached only from UpdateRegisterJ1Cupom's NF-e counterpart, UpdateRegisterJ1NFe, when that
     * note had no J1 row yet.
     */
    private static boolean UpdateRegisterJ2NFe(Integer nfe_id) {
        boolean info = true;
        try {
            MD5 md5 = new MD5();
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            try (Connection conn = Class_Conexao.GetConnection();) {
                // The joins require the product, its ICMS rate row, emitter, status and terminal
                // configuration. A line missing any of them is left out, and the item numbers skip
                // nothing because i counts only returned rows.
                try (PreparedStatement Pstmt = conn.prepareStatement("select NFE_EMISSOR_CNPJ,NFE_DADOS_DT_EMISSAO,NFE_PROD_ID,NFE_PROD_DESCRICAO,NFE_PROD_QUANTIDADE,NFE_PROD_UND,NFE_PROD_VAL_VENDA,NFE_PROD_VAL_DESCONTO,NFE_PROD_ALIQUOTA_ICMS,PRODUTO_ALIQ_VALOR,NFE_DADOS_NUMERO,NFE_DADOS_SERIE,NFE_DADOS_CHAVE,CONFIG_MAC,NFE_DADOS_ID,NFE_PROD_SUB_TOTAL,NFE_PROD_BARRAS from NFE_PRODUTOS inner join NFE_DADOS on NFE_PRODUTOS.NFE_ID = NFE_DADOS.NFE_DADOS_ID inner join PRODUTOS on NFE_PRODUTOS.NFE_PROD_ID = PRODUTOS.PRODUTO_ID inner join NFE_EMISSOR on NFE_DADOS.NFE_DADOS_ID = NFE_EMISSOR.NFE_ID inner join PRODUTOS_ALIQUOTAS on PRODUTOS.PRODUTO_ALIQ_ICMS = PRODUTOS_ALIQUOTAS.PRODUTO_ALIQ_ID inner join NFE_STATUS on NFE_DADOS.NFE_DADOS_ID = NFE_STATUS.NFE_ID inner join CONFIGURACOES on NFE_DADOS.NFE_DADOS_TERMINAL = CONFIGURACOES.CONFIG_MAC where NFE_DADOS.NFE_DADOS_ID='" + nfe_id + "' order by NFE_PRODUTOS.NFE_ID", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT);
                        ResultSet rs = Pstmt.executeQuery()) {
                    // Item numbers start at 1. The query returns a single note, so they run 1, 2,
                    // 3 over its lines.
                    int i = 1;
                    while (rs.next()) {
                        // nfe_id is reused as the current-note marker, and the Integer is unboxed
                        // for the comparison. Since the query filters on that id, the reset does
                        // not fire in practice.
                        if (nfe_id != rs.getInt("NFE_DADOS_ID")) {
                            nfe_id = rs.getInt("NFE_DADOS_ID");
                            i = 1;
                        }
                        String terminal = rs.getString("CONFIG_MAC");
                        String totalizador = "";
                        // A blank barcode falls back to the product id in column 3. A NULL barcode
                        // throws at trim.
                        String barras = rs.getString("NFE_PROD_BARRAS");
                        if (barras.trim().isEmpty()) {
                            barras = rs.getString(3);
                        }
                        // At a zero ICMS rate the code is the product rate's PRODUTO_ALIQ_VALOR.
                        // Otherwise the rate is rounded to a whole number and zero-padded: 7.0
                        // gives '07' and 17.5 gives '18'.
                        if (rs.getDouble("NFE_PROD_ALIQUOTA_ICMS") == 0.00) {
                            totalizador = rs.getString("PRODUTO_ALIQ_VALOR");
                        } else {
                            totalizador = String.format("%02d", Integer.parseInt(String.format("%.00f", rs.getDouble("NFE_PROD_ALIQUOTA_ICMS"))));
                        }
                        // The code is then matched against the terminal's Z-reduction codes the
                        // same way as in UpdateRegisterR05. A code containing the current text
                        // replaces it, and 'NN', 'II' and 'FF' become their letter plus '1'.
                        try (PreparedStatement Pstmt1 = conn.prepareStatement("select distinct(MELLETRO_REDUCAOZ_TOT_CODIGO) from MELLETRO_REDUCAOZ_TOT inner join MELLETRO_REDUCAOZ on MELLETRO_REDUCAOZ_TOT.MELLETRO_REDUCAOZ_ID = MELLETRO_REDUCAOZ.MELLETRO_REDUCAOZ_ID where MELLETRO_REDUCAOZ_TERMINAL=?")) {
                            Pstmt1.setString(1, terminal);
                            try (ResultSet rs1 = Pstmt1.executeQuery()) {
                                while (rs1.next()) {
                                    if (totalizador.equals("NN") || totalizador.equals("II") || totalizador.equals("FF")) {
                                        totalizador = totalizador.substring(0, 1) + "1";
                                    } else {
                                        if (rs1.getString(1).contains(totalizador)) {
                                            totalizador = rs1.getString(1);
                                        }
                                    }
                                }
                            }
                        }
                        Integer id = 0;
                        // The CNPJ, key, number and series are repeated per item so that each J2
                        // row can be traced to its note.
                        try (PreparedStatement Pstmt1 = conn.prepareStatement("insert into MELLETRO_REGISTROS_J2 (MELLETRO_J2_CNPJ_EMISSOR,MELLETRO_J2_DATA,MELLETRO_J2_NUM_ITEM,MELLETRO_J2_CODIGO,MELLETRO_J2_DESCRICAO,MELLETRO_J2_QNT,MELLETRO_J2_UND,MELLETRO_J2_VALOR_UNI,MELLETRO_J2_DESCONTO,MELLETRO_J2_ACRESCIMO,MELLETRO_J2_TOTAL_LIQUIDO,MELLETRO_J2_TOTALIZADOR,MELLETRO_J2_CASAS_QNT,MELLETRO_J2_CASAS_VALOR,MELLETRO_J2_NUMERO_NOTA, MELLETRO_J2_SERIE_NOTA,MELLETRO_J2_CHAVE_ACESSO,MELLETRO_J2_TIPO_DOC) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) returning MELLETRO_J2_ID")) {
                            Pstmt1.setString(1, rs.getString("NFE_EMISSOR_CNPJ").replaceAll("[^0-9]", ""));
                            Pstmt1.setDate(2, new java.sql.Date(df.parse(df.format(rs.getDate("NFE_DADOS_DT_EMISSAO"))).getTime()));
                            Pstmt1.setString(3, String.valueOf(i));
                            Pstmt1.setString(4, barras);
                            Pstmt1.setString(5, removeAccents(rs.getString("NFE_PROD_DESCRICAO")));
                            // The quantity is stored with three decimal places, as it is hashed.
                            Pstmt1.setDouble(6, Double.parseDouble(String.format("%.03f", rs.getDouble("NFE_PROD_QUANTIDADE")).replace(",", ".")));
                            Pstmt1.setString(7, rs.getString("NFE_PROD_UND"));
                            // The unit value column stores sale value plus discount: 45.00 + 5.00
                            // gives 50.00. TOTAL_LIQUIDO stores 45.00, and the surcharge is fixed
                            // at 0.00.
                            Pstmt1.setDouble(8, Double.parseDouble(String.format("%.02f", rs.getDouble("NFE_PROD_VAL_VENDA") + rs.getDouble("NFE_PROD_VAL_DESCONTO")).replace(",", ".")));
                            Pstmt1.setDouble(9, Double.parseDouble(String.format("%.02f", rs.getDouble("NFE_PROD_VAL_DESCONTO")).replace(",", ".")));
                            Pstmt1.setDouble(10, 0.00);
                            Pstmt1.setDouble(11, Double.parseDouble(String.format("%.02f", rs.getDouble("NFE_PROD_VAL_VENDA")).replace(",", ".")));
                            Pstmt1.setString(12, totalizador);
                            Pstmt1.setInt(13, 3);
                            Pstmt1.setInt(14, 2);
                            Pstmt1.setString(15, rs.getString("NFE_DADOS_NUMERO"));
                            Pstmt1.setString(16, rs.getString("NFE_DADOS_SERIE"));
                            Pstmt1.setString(17, rs.getString("NFE_DADOS_CHAVE").replaceAll("[^0-9]", ""));
                            // TIPO_DOC 2 matches the J1 row written by UpdateRegisterJ1NFe.
                            Pstmt1.setInt(18, 2);
                            ResultSet rs2 = Pstmt1.executeQuery();
                            if (rs2.next()) {
                                id = rs2.getInt(1);
                            }
                        }
                        try (PreparedStatement Pstmt1 = conn.prepareStatement("insert into REGISTER_HASH(REGISTER_HASH_TABLE,REGISTER_HASH_COLS,REGISTER_HASH_MD5,REGISTER_HASH_DATE) values(?,?,?,?)")) {
                            Pstmt1.setString(1, "J2");
                            Pstmt1.setString(2, String.valueOf(id));
                            // The hash text repeats the insert values in order. The item number
                            // and the constants 3, 2 and 2 are appended as digits.
                            Pstmt1.setString(3, md5.MD5Text(rs.getString("NFE_EMISSOR_CNPJ").replaceAll("[^0-9]", "")
                                    + df.format(rs.getDate("NFE_DADOS_DT_EMISSAO"))
                                    + i
                                    + barras
                                    + removeAccents(rs.getString("NFE_PROD_DESCRICAO"))
                                    + String.format("%.03f", rs.getDouble("NFE_PROD_QUANTIDADE"))
                                    + rs.getString("NFE_PROD_UND")
                                    + String.format("%.02f", rs.getDouble("NFE_PROD_VAL_VENDA") + rs.getDouble("NFE_PROD_VAL_DESCONTO"))
                                    + String.format("%.02f", rs.getDouble("NFE_PROD_VAL_DESCONTO"))
                                    + String.format("%.02f", 0.00)
                                    + String.format("%.02f", rs.getDouble("NFE_PROD_VAL_VENDA"))
                                    + totalizador
                                    + 3
                                    + 2
                                    + rs.getString("NFE_DADOS_NUMERO")
                                    + rs.getString("NFE_DADOS_SERIE")
                                    + rs.getString("NFE_DADOS_CHAVE").replaceAll("[^0-9]", "")
                                    + 2));
                            Pstmt1.setDate(4, new java.sql.Date(df.parse(df.format(new java.util.Date())).getTime()));
                            Pstmt1.execute();
                        }
                        // i advances after every line, including one whose insert returned no id.
                        i++;
                    }
                }
            }
        } catch (SQLException | ParseException e) {
            e.printStackTrace();
            info = false;
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return info;
    }

    /**
     * Inserts one J2 row and hash per item of the sale with this CCF that has an NF series and
     * number, with no prior delete. UpdateRegisterJ1Cupom calls it only when that sale had no J1
     * row.
     */
    private static boolean UpdateRegisterJ2Cupom(String ccf) {
        boolean info = true;
        try {
            MD5 md5 = new MD5();
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            try (Connection conn = Class_Conexao.GetConnection();) {
                // Columns are read by name except the product id (2) and the sale id (13). The
                // rows are ordered by VENDA_PROD_ID and are not filtered by terminal.
                try (PreparedStatement Pstmt = conn.prepareStatement("select VENDA_DATA,VENDA_PRODUTO_ID,PRODUTO_DESCRICAO,VENDA_PROD_QNT,VENDA_PROD_VAL_UNI,PRODUTO_UN_SIGLA,VENDA_PROD_DESCONTO,VENDA_PROD_ACRESCIMO,VENDA_PROD_SUB_TOTAL,VENDA_PROD_MELLETRO_TOTALIZADOR,VENDA_MELLETRO_SERIE_NF,VENDA_MELLETRO_NUMERO_NF,VENDAS.VENDA_ID,VENDA_TERMINAL,PRODUTO_BARRAS from VENDAS_PRODUTOS inner join VENDAS on VENDAS_PRODUTOS.VENDA_ID = VENDAS.VENDA_ID inner join PRODUTOS on VENDAS_PRODUTOS.VENDA_PRODUTO_ID = PRODUTOS.PRODUTO_ID inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID where VENDA_MELLETRO_CCF=? and VENDA_MELLETRO_SERIE_NF is not null and VENDA_MELLETRO_NUMERO_NF is not null order by VENDA_PROD_ID", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT)) {
                    Pstmt.setString(1, ccf);
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        int i = 1;
                        // venda_id starts at 0, so the first row resets i to 1. Numbering restarts
                        // for each new sale id among the rows.
                        int venda_id = 0;
                        while (rs.next()) {
                            if (venda_id != rs.getInt(13)) {
                                venda_id = rs.getInt(13);
                                i = 1;
                            }
                            Double valor_uni = rs.getDouble("VENDA_PROD_VAL_UNI");
                            Double desconto = rs.getDouble("VENDA_PROD_DESCONTO");
                            Double acrescimo = rs.getDouble("VENDA_PROD_ACRESCIMO");
                            String terminal = rs.getString("VENDA_TERMINAL");
                            // The stored totalizer is the starting point for the code matching
                            // below, unlike the NF-e path, which derives it from the ICMS rate.
                            String totalizador = rs.getString("VENDA_PROD_MELLETRO_TOTALIZADOR");
                            String barras = rs.getString("PRODUTO_BARRAS");
                            if (barras.trim().isEmpty()) {
                                barras = rs.getString(2);
                            }
                            // The unit price is restored to its value before adjustment by
                            // spreading the item discount and surcharge over the quantity. Unit
                            // 9.00, discount 2.00 and quantity 2 give 10.00; a further 1.00
                            // surcharge gives 9.50. A zero quantity with an adjustment gives
                            // Infinity, which is formatted as 'Infinity' and parsed back.
                            if (desconto > 0.00) {
                                valor_uni += (desconto / rs.getDouble("VENDA_PROD_QNT"));
                            }
                            if (acrescimo > 0.00) {
                                valor_uni -= (acrescimo / rs.getDouble("VENDA_PROD_QNT"));
                            }
                            try (PreparedStatement Pstmt1 = conn.prepareStatement("select distinct(MELLETRO_REDUCAOZ_TOT_CODIGO) from MELLETRO_REDUCAOZ_TOT inner join MELLETRO_REDUCAOZ on MELLETRO_REDUCAOZ_TOT.MELLETRO_REDUCAOZ_ID = MELLETRO_REDUCAOZ.MELLETRO_REDUCAOZ_ID where MELLETRO_REDUCAOZ_TERMINAL=?")) {
                                Pstmt1.setString(1, terminal);
                                try (ResultSet rs1 = Pstmt1.executeQuery()) {
                                    while (rs1.next()) {
                                        // This is the same code matching as in UpdateRegisterR05,
                                        // against the codes stored by this sale's terminal.
                                        if (totalizador.equals("NN") || totalizador.equals("II") || totalizador.equals("FF")) {
                                            totalizador = totalizador.substring(0, 1) + "1";
                                        } else {
                                            if (rs1.getString(1).contains(totalizador)) {
                                                totalizador = rs1.getString(1);
                                            }
                                        }
                                    }
                                }
                            }
                            // id stays 0 if the insert returns no key, and the hash is then filed
                            // under '0'.
                            Integer id = 0;
                            try (PreparedStatement Pstmt1 = conn.prepareStatement("insert into MELLETRO_REGISTROS_J2 (MELLETRO_J2_CNPJ_EMISSOR,MELLETRO_J2_DATA,MELLETRO_J2_NUM_ITEM,MELLETRO_J2_CODIGO,MELLETRO_J2_DESCRICAO,MELLETRO_J2_QNT,MELLETRO_J2_UND,MELLETRO_J2_VALOR_UNI,MELLETRO_J2_DESCONTO,MELLETRO_J2_ACRESCIMO,MELLETRO_J2_TOTAL_LIQUIDO,MELLETRO_J2_TOTALIZADOR,MELLETRO_J2_CASAS_QNT,MELLETRO_J2_CASAS_VALOR,MELLETRO_J2_NUMERO_NOTA, MELLETRO_J2_SERIE_NOTA,MELLETRO_J2_CHAVE_ACESSO,MELLETRO_J2_TIPO_DOC) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) returning MELLETRO_J2_ID")) {
                                Pstmt1.setString(1, Class_Variaveis_PAF_ECF.CNPJ_SYS);
                                Pstmt1.setDate(2, new java.sql.Date(df.parse(df.format(rs.getDate("VENDA_DATA"))).getTime()));
                                Pstmt1.setString(3, String.valueOf(i));
                                Pstmt1.setString(4, barras);
                                Pstmt1.setString(5, removeAccents(rs.getString("PRODUTO_DESCRICAO")));
                                Pstmt1.setDouble(6, Double.parseDouble(String.format("%.03f", rs.getDouble("VENDA_PROD_QNT")).replace(",", ".")));
                                Pstmt1.setString(7, rs.getString("PRODUTO_UN_SIGLA"));
                                // The restored unit price is stored, while discount and surcharge
                                // are stored separately with two decimals each.
                                Pstmt1.setDouble(8, Double.parseDouble(String.format("%.02f", valor_uni).replace(",", ".")));
                                Pstmt1.setDouble(9, Double.parseDouble(String.format("%.02f", desconto).replace(",", ".")));
                                Pstmt1.setDouble(10, Double.parseDouble(String.format("%.02f", acrescimo).replace(",", ".")));
                                // The liquid total column holds the item subtotal from the sale row.
                                Pstmt1.setDouble(11, Double.parseDouble(String.format("%.02f", rs.getDouble("VENDA_PROD_SUB_TOTAL")).replace(",", ".")));
                                Pstmt1.setString(12, totalizador);
                                Pstmt1.setInt(13, 3);
                                Pstmt1.setInt(14, 2);
                                Pstmt1.setString(15, rs.getString("VENDA_MELLETRO_NUMERO_NF"));
                                Pstmt1.setString(16, rs.getString("VENDA_MELLETRO_SERIE_NF"));
                                // The access key gets the same fixed digit string as the J1 cupom
                                // row, and TIPO_DOC is 1.
                                Pstmt1.setString(17, "00000000000000000000000000000000000000000000");
                                Pstmt1.setInt(18, 1);
                                ResultSet rs2 = Pstmt1.executeQuery();
                                if (rs2.next()) {
                                    id = rs2.getInt(1);
                                }
                            }
                            try (PreparedStatement Pstmt1 = conn.prepareStatement("insert into REGISTER_HASH(REGISTER_HASH_TABLE,REGISTER_HASH_COLS,REGISTER_HASH_MD5,REGISTER_HASH_DATE) values(?,?,?,?)")) {
                                Pstmt1.setString(1, "J2");
                                Pstmt1.setString(2, String.valueOf(id));
                                // The hash text follows the insert order: CNPJ_SYS, date, item
                                // number, code, description, quantity with three decimals, unit,
                                // the four amounts, code, '32', number, series, key and '1'.
                                Pstmt1.setString(3, md5.MD5Text(Class_Variaveis_PAF_ECF.CNPJ_SYS
                                        + df.format(rs.getDate("VENDA_DATA"))
                                        + i
                                        + barras
                                        + removeAccents(rs.getString("PRODUTO_DESCRICAO"))
                                        + String.format("%.03f", rs.getDouble("VENDA_PROD_QNT"))
                                        + rs.getString("PRODUTO_UN_SIGLA")
                                        + String.format("%.02f", valor_uni)
                                        + String.format("%.02f", desconto)
                                        + String.format("%.02f", acrescimo)
                                        + String.format("%.02f", rs.getDouble("VENDA_PROD_SUB_TOTAL"))
                                        + totalizador
                                        + 3
                                        + 2
                                        + rs.getString("VENDA_MELLETRO_NUMERO_NF")
                                        + rs.getString("VENDA_MELLETRO_SERIE_NF")
                                        + "00000000000000000000000000000000000000000000"
                                        + 1));
                                Pstmt1.setDate(4, new java.sql.Date(df.parse(df.format(new java.util.Date())).getTime()));
                                Pstmt1.execute();
                            }
                            // i advances per item, so the next item of the same sale gets the next
                            // number.
                            i++;
                        }
                    }
                }
            }
        } catch (SQLException | ParseException e) {
            e.printStackTrace();
            info = false;
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return info;
    }

    /**
     * Turns text into plain ASCII for storing and hashing. Null is returned unchanged, and callers
     * that concatenate it then hash the text 'null'.
     */
    private static String removeAccents(String str) {
        if (str != null) {
            // NFD splits an accented letter into its base letter and a combining mark, so 'ã'
            // becomes 'a' followed by a separate tilde.
            str = Normalizer.normalize(str, Normalizer.Form.NFD);
            // Every non-ASCII character is removed, which drops the combining marks. 'Cartão'
            // becomes 'Cartao', and a character with no ASCII base letter disappears completely.
            str = str.replaceAll("[^\\p{ASCII}]", "");
        }
        return str;
    }
}
