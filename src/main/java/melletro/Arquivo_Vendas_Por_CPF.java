/*
 * Builds the fixed-width report of sales identified by CPF, writing it in ISO-8859-1 to
 * Vendas_Identificadas_CPF_CNPJ.txt in the working directory. VendasCPF writes a Z1 header from
 * the first INF_EMPRESA row and Z2 and Z3 lines from the Class_Variaveis_PAF_ECF values. It then
 * writes one Z4 line per customer CPF with sales in the date range, and a Z9 trailer carrying the
 * Z4 count. One connection serves every query, and the writer is closed before the connection. An
 * IO, SQL or number-parsing error shows a dialog with the exception text and makes the method
 * return false; lines already written stay in the file.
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

import javax.swing.JOptionPane;

import variaveis.Class_Variaveis_PAF_ECF;

public class Arquivo_Vendas_Por_CPF {

    public static boolean VendasCPF(java.util.Date data_inicial, java.util.Date data_final, String cpf)
    {
        boolean info = true;
        // dtsql renders dates as dd.MM.yyyy literals inside the SQL text, while dtarq and timearq
        // give the yyyyMMdd and HHmmss fields written to the file.
        SimpleDateFormat dtsql = new SimpleDateFormat("dd.MM.yyyy");
        SimpleDateFormat dtarq = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat timearq = new SimpleDateFormat("HHmmss");
        try(Connection conn = Class_Conexao.GetConnection())
        {
            // FileOutputStream without append truncates the file, so each call replaces the
            // previous report.
            try(BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream("Vendas_Identificadas_CPF_CNPJ.txt"), "ISO-8859-1"));)
            {
                try(PreparedStatement Pstmt=conn.prepareStatement("select EMPRESA_CNPJ,EMPRESA_IE,EMPRESA_IM,EMPRESA_RAZAO from INF_EMPRESA");)
                {
                    try(ResultSet rs=Pstmt.executeQuery();)
                    {
                        // Only the first INF_EMPRESA row is used; with no rows the file has no Z1
                        // line.
                        if(rs.next())
                        {
                            String ie=rs.getString(2).replaceAll("[^0-9]", "");
                            String im=rs.getString(3).replaceAll("[^0-9]", "");
                            String razao=rs.getString(4).trim();
                            // An empty IE or IM becomes "0" so Long.parseLong does not throw,
                            // giving fourteen zeros.
                            if(ie.trim().isEmpty()) ie="0";
                            if(im.trim().isEmpty()) im="0";
                            // Cutting to 50 characters before the %-50s padding keeps the field
                            // exactly 50 characters wide.
                            if(razao.length()>50) razao=razao.substring(0,50);
                            // Example: an IE of "123.456" is stripped to "123456" and written as
                            // "00000000123456".
                            bw.write("Z1" + rs.getString(1).replaceAll("[^0-9]", "") + String.format("%014d",Long.parseLong(ie)) + String.format("%014d", Long.parseLong(im)) + String.format("%-50s", razao));
                            bw.newLine();
                        }
                    }
                }
                // IE and IM go through Long.parseLong, so a value with non-digits raises
                // NumberFormatException.
                bw.write("Z2" + Class_Variaveis_PAF_ECF.MELLETRO_CNPJ.replaceAll("[^0-9]", "") + String.format("%014d", Long.parseLong(Class_Variaveis_PAF_ECF.MELLETRO_IE)) + String.format("%014d", Long.parseLong(Class_Variaveis_PAF_ECF.MELLETRO_IM)) + String.format("%-50s", Class_Variaveis_PAF_ECF.MELLETRO_RAZAO));
                bw.newLine();
                bw.write("Z3" + String.format("%-10s", Class_Variaveis_PAF_ECF.MELLETRO_LAUDO) + String.format("%-50s", Class_Variaveis_PAF_ECF.MELLETRO_NOME_COMERCIAL) + String.format("%-10s", Class_Variaveis_PAF_ECF.MELLETRO_VERSAO));
                bw.newLine();
                String query="";
                // A blank or whitespace-only cpf adds no filter, so every identified customer in
                // the range is reported; otherwise only the digits of cpf are compared.
                if(!cpf.trim().isEmpty())
                {
                    query="and VENDA_NFCE_CLIENTE_CPF='" + cpf.replaceAll("[^0-9]", "") + "'";
                }
                // Taken once, so every Z4 line carries the same generation date and time.
                String dataRel=dtarq.format(new java.util.Date());
                String horaRel=timearq.format(new java.util.Date());
                int count=0;
                // Sums VENDA_VALOR per CPF over the inclusive date range, skipping sales without
                // CPF or COO; rows come ordered by CPF, which fixes the order of the Z4 lines.
                try(PreparedStatement Pstmt1=conn.prepareStatement("select VENDA_NFCE_CLIENTE_CPF, sum(VENDA_VALOR) as TOTAL from VENDAS where cast(VENDA_DATA as DATE) between '" + dtsql.format(data_inicial) + "' and '" + dtsql.format(data_final) + "' and VENDA_NFCE_CLIENTE_CPF is not null and VENDA_MELLETRO_COO is not null " + query + " group by VENDA_NFCE_CLIENTE_CPF order by VENDA_NFCE_CLIENTE_CPF",ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY,ResultSet.HOLD_CURSORS_OVER_COMMIT);)
                {
                    try(ResultSet rs=Pstmt1.executeQuery();)
                    {
                        while(rs.next())
                        {
                            String dataIni=null;
                            String dataFim=null;
                            // Lists that CPF's sales oldest first under the same filters, so
                            // dataIni keeps the first date and dataFim ends on the last. Because
                            // the CPF came from a group with matching rows, both are set.
                            try(PreparedStatement Pstmt11=conn.prepareStatement("select VENDA_DATA from VENDAS where cast(VENDA_DATA as DATE) between '" + dtsql.format(data_inicial) + "' and '" + dtsql.format(data_final) + "' and VENDA_NFCE_CLIENTE_CPF=? and VENDA_MELLETRO_COO is not null order by VENDA_DATA");)
                            {
                                Pstmt11.setString(1, rs.getString(1));
                                try(ResultSet rs1=Pstmt11.executeQuery();)
                                {
                                    while(rs1.next())
                                    {
                                        if(dataIni==null) dataIni=dtarq.format(rs1.getDate(1));                    
                                        dataFim=dtarq.format(rs1.getDate(1));
                                    }
                                }
                            }
                            // total written as digits only (value with two decimals, separators stripped)
                            bw.write("Z4" + String.format("%014d",Long.parseLong("0" + rs.getString(1).replaceAll("[^0-9]", ""))) + String.format("%014d", Long.parseLong(String.format("%.02f", rs.getDouble(2)).replaceAll("[^0-9]", ""))) + dataIni + dataFim + dataRel + horaRel);
                            bw.newLine();
                            count++;
                        }
                    }
                }
                // The six-digit count covers only the Z4 lines, not the Z1 to Z3 header lines.
                bw.write("Z9" + Class_Variaveis_PAF_ECF.MELLETRO_CNPJ.replaceAll("[^0-9]", "") + String.format("%014d",Long.parseLong(Class_Variaveis_PAF_ECF.MELLETRO_IE)) + String.format("%06d",count));
                bw.newLine();
            }
        }catch(IOException | NumberFormatException | SQLException e){
            info=false;
            JOptionPane.showMessageDialog(null,e.toString());
        }
        return info;
    }
    
}
