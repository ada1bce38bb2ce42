/*
 * Persists the items of a fiscal coupon sale and prepares the totals for its footer. Items are
 * first inserted one at a time into VENDAS_PRODUTOS under the coupon id held in
 * Class_Salva_Cupon.VENDA_CUPON_ID. When the sale is closed, UpdateProdutos spreads any leftover
 * sale-level discount and surcharge over the unit prices in Table_Venda and takes a snapshot of
 * the table. On a background thread it then rewrites the stored rows in insertion order, lowers
 * stock and marks zero-quantity items as cancelled. Somar_Tributos reads the same table to fill
 * the approximate tax and product totals kept as static fields of Class_Salva_Cupon, and each
 * write path ends by refreshing the R05 register.
 */
package melletro;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import elmetra.Class_Estoque_Repoe_Lote;
import vendas.Class_Estoque_Reduz;

import static vendas.Interface_Vendas.Table_Venda;
import static vendas.Interface_Vendas.txt_total_acrescimos;
import static vendas.Interface_Vendas.txt_total_descontos;
import static vendas.Interface_Vendas.txt_total_venda;

public class Class_Salva_Cupon_Produtos {
    
    
    /**
     * Inserts one item row for the coupon whose id must already be in
     * Class_Salva_Cupon.VENDA_CUPON_ID, leaving the lot null and the serial and extra-info fields
     * empty; UpdateProdutos fills in the lot and final values later. It returns false only on
     * SQLException, after showing the error in a dialog; a null numeric argument fails on unboxing
     * with a NullPointerException that is not caught here.
     */
    protected static boolean
        Salvar_Produtos(
            Integer produto_id,
            Double quantidade,
            Double valor_unitario,
            Double sub_total,
            Double desconto,
            Double acrescimo,
            String aliquota
        )
    {
        boolean info = true;
        
        try
        {
            try(Connection conn = Class_Conexao.GetConnection())
            {
                try(
                    PreparedStatement pstmt = conn.prepareStatement(""
                            + "insert into "
                                + "VENDAS_PRODUTOS("
                                    + "VENDA_ID,"
                                    + "VENDA_PRODUTO_ID,"
                                    + "VENDA_PRODUTO_LOTE,"
                                    + "VENDA_PROD_SN,"
                                    + "VENDA_PROD_QNT,"
                                    + "VENDA_PROD_VAL_UNI,"
                                    + "VENDA_PROD_SUB_TOTAL,"
                                    + "VENDA_PROD_DESCONTO,"
                                    + "VENDA_PROD_ACRESCIMO,"
                                    + "VENDA_PROD_INF_ADD,"
                                    + "VENDA_PROD_MELLETRO_TOTALIZADOR"
                            + ")"
                            + "values"
                            + "("
                                + "?,"
                                + "?,"
                                + "?,"
                                + "?,"
                                + "?,"
                                + "?,"
                                + "?,"
                                + "?,"
                                + "?,"
                                + "?,"
                                + "?"
                            + ")"))
                {
                    pstmt.setInt(1, Class_Salva_Cupon.VENDA_CUPON_ID);
                    pstmt.setInt(2, produto_id);
                    pstmt.setNull(3, java.sql.Types.INTEGER);
                    pstmt.setString(4, "");
                    pstmt.setDouble(5, quantidade);
                    pstmt.setDouble(6, valor_unitario);
                    pstmt.setDouble(7, sub_total);
                    // desconto and acrescimo arrive per unit and are stored as line totals: a 0.50
                    // unit discount on 3 units stores 1.50.
                    pstmt.setDouble(8, desconto * quantidade);
                    pstmt.setDouble(9, acrescimo * quantidade);
                    pstmt.setString(10, "");
                    pstmt.setString(11, aliquota);
                    pstmt.execute();
                }
            }
            
            // Runs only after the insert succeeded and its connection closed, since an
            // SQLException jumps straight to the catch.
            Class_Atualiza_Registros_MELLETRO.UpdateRegisterR05(Class_MELLETRO.CCF());
        } 
        catch (SQLException e) 
        {
            info = false;
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }        

        return info;
    }
    
    /**
     * Soma os tributos aproximados (IBPT) e o valor dos itens de Table_Venda, para o rodape do
     * cupom, que e montado antes da impressao.
     */
    protected static void Somar_Tributos()
    {
        // Zeroed first so that repeated calls for the same coupon replace the totals instead of
        // adding to the previous run.
        Class_Salva_Cupon.tributos_federais = 0.0;
        Class_Salva_Cupon.tributos_estaduais = 0.0;
        Class_Salva_Cupon.tributos_municipais = 0.0;
        Class_Salva_Cupon.valor_produtos = 0.0;
        for(int i=0;i<Table_Venda.getRowCount();i++)
        {
            String ncm = String.valueOf(Table_Venda.getValueAt(i, 12));
            // Column 6 holds the row's line total; only commas become dots, so "15,50" parses as
            // 15.5, and a cell that will not parse throws NumberFormatException out of this
            // method, which has no catch.
            Double total = Double.parseDouble(String.valueOf(Table_Venda.getValueAt(i, 6)).replace(",","."));
            Class_Salva_Cupon.tributos_federais+=Class_MELLETRO_Calcula_Impostos.Tributos_Federais(ncm, total);
            Class_Salva_Cupon.tributos_estaduais+=Class_MELLETRO_Calcula_Impostos.Tributos_Estaduais(ncm, total);
            Class_Salva_Cupon.tributos_municipais+=Class_MELLETRO_Calcula_Impostos.Tributos_Municipais(ncm, total);
            // valor_produtos is the plain sum of line totals, so rows of 10.00 and 5.50 give
            // 15.50.
            Class_Salva_Cupon.valor_produtos += total;
        }
    }
    
    /**
     * Returns true once the table has been adjusted and its snapshot taken, because the database
     * work runs afterwards on its own thread; the result therefore says nothing about whether
     * those writes succeeded. It returns false only when a total field or a table cell fails to
     * parse before the thread starts.
     */
    protected static boolean
        UpdateProdutos(
            String ccf
        )
    {
        boolean info = true;
        try
        {
            /*Rateia entre os itens o desconto ainda nao distribuido*/
            if(Double.parseDouble(txt_total_descontos.getText().replace(".","").replace(",",".")) > 0)
            {
                // Discount already recorded on items; only its difference from txt_total_descontos
                // is still to be spread.
                Double desconto_concedido = 0.0;
                // Acrescimo da venda ainda nao distribuido, que esta em txt_total_venda
                Double acrescimo_pendente = Double.parseDouble(txt_total_acrescimos.getText().replace(".","").replace(",","."));
                // Only rows with positive quantity (column 5) count toward discount (column 8) and
                // surcharge (column 7) already given per item.
                for(int i=0;i<Table_Venda.getRowCount();i++)
                {
                    if(Double.parseDouble(String.valueOf(Table_Venda.getValueAt(i,5)).replace(",",".")) > 0)
                    {
                        desconto_concedido+=Double.parseDouble(String.valueOf(Table_Venda.getValueAt(i,8)).replace(",","."));
                        acrescimo_pendente-=Double.parseDouble(String.valueOf(Table_Venda.getValueAt(i,7)).replace(",","."));
                    }
                }
                // Remaining discount as a percentage of the items' total, without the surcharge not
                // yet spread. Total discount 10, item discounts 0, sale total 92 with surcharge 2
                // gives 10 / (10 + 92 - 2) * 100 = 10%.
                Double desconto_conceder = (Double.parseDouble(txt_total_descontos.getText().replace(".","").replace(",","."))-desconto_concedido)/(Double.parseDouble(txt_total_descontos.getText().replace(".","").replace(",","."))-desconto_concedido+Double.parseDouble(txt_total_venda.getText().replace(".","").replace(",","."))-acrescimo_pendente)*100;
                // A percentage that is not positive, as when item discounts already cover the sale
                // discount, leaves the table untouched.
                if(desconto_conceder > 0)
                {
                    for(int i=0;i<Table_Venda.getRowCount();i++)
                    {                        
                        // The percentage lowers the unit price in column 4, and column 8 grows by
                        // the per-unit cut times quantity: price 20.00, quantity 2 and 10% give
                        // unit 18.00, sub-total 36.00 and 4.00 more discount.
                        Double valor = Double.parseDouble(String.valueOf(Table_Venda.getValueAt(i,4)).replace(",","."))-(Double.parseDouble(String.valueOf(Table_Venda.getValueAt(i,4)).replace(",","."))*desconto_conceder/100);
                        Double quantidade = Double.parseDouble(String.valueOf(Table_Venda.getValueAt(i,5)).replace(",","."));
                        Double desconto = Double.parseDouble(String.valueOf(Table_Venda.getValueAt(i,8)).replace(",",".")) + (Double.parseDouble(String.valueOf(Table_Venda.getValueAt(i,4)).replace(",",".")) * desconto_conceder/100 * quantidade);
                        Double sub_total = valor * quantidade;
                        // Rows with zero or negative quantity keep their values; the background
                        // thread later marks them cancelled instead of updating them.
                        if(quantidade > 0)
                        {
                            // %.02f follows the default locale, which may print a comma, so the
                            // comma is turned back into a dot to keep the cell parseable by the
                            // later reads.
                            Table_Venda.setValueAt(String.format("%.02f",valor).replace(",","."), i, 4);
                            Table_Venda.setValueAt(String.format("%.02f", sub_total).replace(",","."), i, 6);
                            Table_Venda.setValueAt(String.format("%.02f", desconto).replace(",","."), i, 8);
                        }
                    }
                }
            }
            // Runs after the discount pass, so the surcharge percentage applies to unit prices
            // that are already reduced. Text fields hold grouped numbers, so dots are removed
            // before the comma becomes the decimal point: "1.234,56" reads as 1234.56.
            if(Double.parseDouble(txt_total_acrescimos.getText().replace(".","").replace(",",".")) > 0)
            {
                Double acrescimo_concedido = 0.0;
                for(int i=0;i<Table_Venda.getRowCount();i++)
                {
                    if(Double.parseDouble(String.valueOf(Table_Venda.getValueAt(i,5)).replace(",",".")) > 0)
                    {
                        acrescimo_concedido+=Double.parseDouble(String.valueOf(Table_Venda.getValueAt(i,7)).replace(",","."));
                    }
                }
                // Leftover surcharge as a percentage of the sale total without it, since the sign
                // flip turns (A - c) / (A - c - T) into (A - c) / (T - A + c): a total surcharge
                // of 5, none on items and a sale total of 105 give 5 / 100 * 100 = 5%.
                Double acrescimo_conceder = ((Double.parseDouble(txt_total_acrescimos.getText().replace(".","").replace(",","."))-acrescimo_concedido)/(Double.parseDouble(txt_total_acrescimos.getText().replace(".","").replace(",",".")) - acrescimo_concedido-Double.parseDouble(txt_total_venda.getText().replace(".","").replace(",",".")))*100)*-1;
                if(acrescimo_conceder > 0)
                {
                    for(int i=0;i<Table_Venda.getRowCount();i++)
                    {
                        // A 5% surcharge on a 50.00 unit price gives 52.50, and column 7 grows by
                        // 2.50 times the quantity.
                        Double valor = Double.parseDouble(String.valueOf(Table_Venda.getValueAt(i, 4)).replace(",",".")) + ((Double.parseDouble(String.valueOf(Table_Venda.getValueAt(i,4)).replace(",","."))*acrescimo_conceder)/100);
                        Double quantidade = Double.parseDouble(String.valueOf(Table_Venda.getValueAt(i,5)).replace(",","."));
                        Double acrescimo = Double.parseDouble(String.valueOf(Table_Venda.getValueAt(i,7)).replace(",",".")) + ((Double.parseDouble(String.valueOf(Table_Venda.getValueAt(i,4)).replace(",",".")) * acrescimo_conceder/100) * quantidade);
                        Double sub_total = valor * quantidade;
                        if(quantidade > 0)
                        {
                            Table_Venda.setValueAt(String.format("%.02f",valor).replace(",","."), i, 4);
                            Table_Venda.setValueAt(String.format("%.02f", sub_total).replace(",","."), i, 6);
                            Table_Venda.setValueAt(String.format("%.02f", acrescimo).replace(",","."), i, 7);
                        }
                    }
                }
            }
            
            // The table is copied into parallel lists, one entry per row in table order, so the
            // background thread works only from these lists and venda_id and never reads the
            // table.
            List<Integer> PROD_ID = new ArrayList<>();
            List<Double> PROD_VAL = new ArrayList<>();
            List<Double> PROD_QNT = new ArrayList<>();
            List<Double> PROD_TOTAL = new ArrayList<>();
            List<Double> PROD_ACRESCIMO = new ArrayList<>();
            List<Double> PROD_DESCONTO = new ArrayList<>();
            List<Object> PROD_LOTE = new ArrayList<>();
            // Read here: Salvar_Formas_Pagamento clears it right after this method returns.
            Integer venda_id = Class_Salva_Cupon.VENDA_CUPON_ID;
            
            for(int i=0;i<Table_Venda.getRowCount();i++)
            {
                PROD_ID.add(Integer.parseInt(String.valueOf(Table_Venda.getValueAt(i, 1)).replace(",",".")));
                PROD_VAL.add(Double.parseDouble(String.valueOf(Table_Venda.getValueAt(i, 4)).replace(",",".")));
                PROD_QNT.add(Double.parseDouble(String.valueOf(Table_Venda.getValueAt(i, 5)).replace(",",".")));
                PROD_TOTAL.add(Double.parseDouble(String.valueOf(Table_Venda.getValueAt(i, 6)).replace(",",".")));
                PROD_ACRESCIMO.add(Double.parseDouble(String.valueOf(Table_Venda.getValueAt(i, 7)).replace(",",".")));
                PROD_DESCONTO.add(Double.parseDouble(String.valueOf(Table_Venda.getValueAt(i, 8)).replace(",",".")));
                // Column 10 is kept as the raw cell object, which must be an Integer or null, as
                // the cast in the thread requires.
                PROD_LOTE.add(Table_Venda.getValueAt(i, 10));
            }
            
            /*Atualiza os dados no bd*/
            new Thread(()->{
                
                try
                {
                    // The coupon's items in the order they were sold, one per row of Table_Venda.
                    List<Integer> id = new ArrayList<>();
                    
                    try(Connection conn = Class_Conexao.GetConnection())
                    {
                        // Ids come back in ascending order so the i-th stored item lines up with
                        // the i-th table row; this pairing holds only if the items were inserted
                        // in table order with increasing ids.
                        try(
                            PreparedStatement pstmt = conn.prepareStatement(""
                                    + "select VENDA_PROD_ID from "
                                        + "VENDAS_PRODUTOS where VENDA_ID='"+venda_id+"' "
                                        + "order by VENDA_PROD_ID")) 
                        {
                            try(ResultSet rs = pstmt.executeQuery())
                            {
                                while(rs.next())
                                {
                                    id.add(rs.getInt(1));
                                }
                            }
                        }
                    } 
                    
                    // Bounded by both lists, so any table rows or stored items beyond the shorter
                    // list are skipped.
                    for(int i=0;i<PROD_ID.size() && i<id.size();i++)
                    {
                        if(PROD_QNT.get(i) > 0)
                        {
                            try(Connection conn = Class_Conexao.GetConnection())
                            {
                                try(
                                    PreparedStatement pstmt = conn.prepareStatement(""
                                            + "update "
                                                + "VENDAS_PRODUTOS set "
                                                    + "VENDA_PROD_QNT=?,"
                                                    + "VENDA_PROD_VAL_UNI=?,"
                                                    + "VENDA_PROD_SUB_TOTAL=?,"
                                                    + "VENDA_PROD_DESCONTO=?,"
                                                    + "VENDA_PROD_ACRESCIMO=?,"
                                                    + "VENDA_PRODUTO_LOTE=? "
                                                + "where "
                                                    + "VENDA_PROD_ID='"+id.get(i)+"'"))
                                {
                                    pstmt.setDouble(1, PROD_QNT.get(i));
                                    pstmt.setDouble(2, PROD_VAL.get(i));
                                    pstmt.setDouble(3, PROD_TOTAL.get(i));
                                    pstmt.setDouble(4, PROD_DESCONTO.get(i));
                                    pstmt.setDouble(5, PROD_ACRESCIMO.get(i));
                                    pstmt.setObject(6, PROD_LOTE.get(i), java.sql.Types.INTEGER);
                                    pstmt.executeUpdate();
                                }
                            } 
                            // The quantity is passed negated, so selling 3 units calls the stock
                            // routine with -3.
                            Class_Estoque_Reduz.Produto_Local_Estoque(PROD_ID.get(i), -PROD_QNT.get(i));
                            // O lote escolhido na venda (Interface_Seleciona_Lotes) tambem e baixado.
                            if(PROD_LOTE.get(i) != null)
                            {
                                Class_Estoque_Repoe_Lote.Produto_Lote(PROD_ID.get(i), (Integer) PROD_LOTE.get(i), -PROD_QNT.get(i));
                            }
                        }
                        else
                        {
                            // Item cancelado no ECF (quantidade zerada na tabela)
                            try(Connection conn = Class_Conexao.GetConnection();
                                PreparedStatement pstmt = conn.prepareStatement("update VENDAS_PRODUTOS set VENDA_PROD_STATUS='CAN' where VENDA_PROD_ID=?"))
                            {
                                pstmt.setInt(1, id.get(i));
                                pstmt.executeUpdate();
                            }
                        }
                    }
                    // Reached only if every statement above succeeded; an SQLException skips the
                    // R05 refresh and is shown in a dialog instead.
                    Class_Atualiza_Registros_MELLETRO.UpdateRegisterR05(ccf);
                } 
                catch (SQLException e) 
                {
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(null, e.toString());
                }
            }).start();
        }
        catch(NumberFormatException e)
        {
            info = false;
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return info;
    }    
    
}
